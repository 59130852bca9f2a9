/*
 * Robolectric tests of choosing a site through the btn_area popup on Home and on the talent and
 * job list fragments. Each choice must store domain and city in SPData's config, label the button
 * with the city, close the window and reload that fragment's list for the site, checked through
 * the ids of the rows shown. The stored site is shared, so a tab shown again picks up a choice
 * made on another tab.
 */
package com.welveza.app;

import static com.welveza.app.HomeTest.ids;
import static com.welveza.app.MainActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.welveza.app.enterprise.RecruimentList;
import com.welveza.app.home.Home;
import com.welveza.app.talent.TalentList;
import com.welveza.app.utils.SPData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SiteTest extends AppTest {

    /** Opens the fragment's site window (pclist.json) and taps a province, then a city if given. */
    private static void choose(Fragment f, int province, int city) {
        f.getView().findViewById(R.id.btn_area).performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shadowOf((ListView) window.getContentView().findViewById(R.id.lv_1)).performItemClick(province);
        // A negative city index skips the city column and chooses by province alone; either way
        // the window must close.
        if (city >= 0) shadowOf((ListView) window.getContentView().findViewById(R.id.lv_2)).performItemClick(city);
        assertFalse(window.isShowing());
    }

    private static void site(Fragment f, String domain, String city) {
        // Both the stored config and the button text must name the chosen city.
        assertEquals(domain, SPData.getConfig().getString("domain"));
        assertEquals(city, SPData.getConfig().getString("city"));
        assertEquals(city, ((Button) f.getView().findViewById(R.id.btn_area)).getText().toString());
    }

    /** Home: 浙江/杭州 stores the site and reloads 杭州's talents; 嘉兴 (a province alone) brings back 嘉兴's. */
    @Test
    public void siteChosenOnHome() {
        MainActivity main = launch(MainActivity.class);
        Home home = HomeTest.home(main);
        // Province row 1 with city row 0 gives hangzhou/杭州; province row 0 alone gives jiaxing/嘉兴.
        choose(home, 1, 0);
        site(home, "hangzhou", "杭州");
        // Once the reload for the new site arrives, talent 3 appears and talent 1 leaves.
        waitFor(() -> ids(home).contains(3) && !ids(home).contains(1));

        choose(home, 0, -1);
        site(home, "jiaxing", "嘉兴");
        waitFor(() -> ids(home).contains(1) && !ids(home).contains(3));
    }

    /** The talent list's and the job list's own site windows; a tab shown again takes the stored site. */
    @Test
    public void siteChosenOnTalentAndJobLists() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb_menu_talent);
        waitFor(() -> shown(main) instanceof TalentList && ids(shown(main)).contains(1));
        TalentList talents = (TalentList) shown(main);
        choose(talents, 1, 0);
        site(talents, "hangzhou", "杭州");
        waitFor(() -> ids(talents).contains(3) && !ids(talents).contains(1));

        click(main, R.id.rb_menu_enterprise);
        // The job tab first loads for the 杭州 choice made on the talent tab: job 4 present, job 1
        // absent.
        waitFor(() -> shown(main) instanceof RecruimentList && ids(shown(main)).contains(4));
        RecruimentList jobs = (RecruimentList) shown(main);
        assertFalse(ids(jobs).contains(1));
        choose(jobs, 0, -1);
        site(jobs, "jiaxing", "嘉兴");
        waitFor(() -> ids(jobs).contains(1) && !ids(jobs).contains(4));

        click(main, R.id.rb_menu_talent);
        waitFor(() -> shown(main) == talents);
        // The talent tab, shown again, relabels its button from the 嘉兴 choice stored by the job
        // tab.
        assertEquals("嘉兴", ((Button) talents.getView().findViewById(R.id.btn_area)).getText().toString());
    }
}
