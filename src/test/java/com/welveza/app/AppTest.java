package com.welveza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welveza.app.me.Login;
import com.welveza.server.StubServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Shared set-up of the tests: the stand-in server on this machine, reached through the HTTP
 * proxy settings, and small steps that a user takes on the screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
    }

    /** Runs the main looper until the condition holds (the network answers off the main thread). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not reached in 10 s");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets requests in flight finish. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 400;
        while (System.currentTimeMillis() < end) waitFor(() -> true);
    }

    protected static <T extends Activity> T launch(Class<T> c) {
        return launch(c, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), c));
    }

    protected static <T extends Activity> T launch(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Opens the screen that {@code from} started last, as the system would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> c) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        assertEquals(c.getName(), next.getComponent().getClassName());
        return launch(c, next);
    }

    /** Hands the result of a finished screen back to the screen that waits for it. */
    protected static void returnResult(Activity from, Activity finished) {
        assertNotNull(finished);
        shadowOf(from).receiveResult(shadowOf(from).peekNextStartedActivityForResult() != null
                        ? shadowOf(from).getNextStartedActivityForResult().intent : finished.getIntent(),
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        v.performClick();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through the login screen; returns it once it has finished. */
    protected static Login login(String user, String password, boolean enterprise) {
        Login login = launch(Login.class);
        type(login, R.id.et_username, user);
        type(login, R.id.et_password, password);
        click(login, enterprise ? R.id.btn_login_qiye : R.id.btn_login_geren);
        waitFor(login::isFinishing);
        return login;
    }
}
