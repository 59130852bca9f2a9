/*
 * Checks the timed hand-off from StartPage to MainActivity with Robolectric's main looper advanced
 * by hand. The clock is moved in two steps around the moment StartPage moves on. Then the main
 * screen must show the Home fragment in its container, with the home tab coloured colorRed and the
 * talent tab colorAluminum.
 */
package com.welveza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;

import com.welveza.app.home.Home;

import org.junit.Test;

import java.time.Duration;

public class StartTest extends AppTest {

    @Test
    public void startPageOpensMainActivityWithHomeTab() {
        StartPage start = launch(StartPage.class);
        // At 1900 ms StartPage has started nothing and is not finishing; 200 ms later, 2100 ms in
        // total, it is finishing. So the hand-off must fall inside that window, and moving either
        // bound breaks one of the two checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(start).peekNextStartedActivity());
        assertFalse(start.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(start.isFinishing());
        MainActivity main = follow(start, MainActivity.class);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof Home);
        RadioButton home = (RadioButton) main.findViewById(R.id.rb_menu_home);
        RadioButton talent = (RadioButton) main.findViewById(R.id.rb_menu_talent);
        assertEquals(main.getResources().getColor(R.color.colorRed), home.getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.colorAluminum), talent.getCurrentTextColor());
    }
}
