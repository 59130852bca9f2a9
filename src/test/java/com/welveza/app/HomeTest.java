/*
 * Robolectric tests of the Home fragment inside MainActivity, served by the server set up in
 * AppTest. The helpers read row ids from a fragment's R.id.lv list and wait until Home is shown
 * with a filled list. SearchTest, SiteTest and FeedbackTest reuse them. One test checks the
 * latest-talent list, the row click to TalentDetail and each shortcut button. The other picks a
 * site with no talents and waits for the list to empty.
 */
package com.welveza.app;

import static com.welveza.app.MainActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import com.welveza.app.enterprise.ProjectList;
import com.welveza.app.enterprise.RecruimentList;
import com.welveza.app.enterprise.RecruimentModel;
import com.welveza.app.enterprise.Special;
import com.welveza.app.home.Feedback;
import com.welveza.app.home.Home;
import com.welveza.app.talent.TalentDetail;
import com.welveza.app.talent.TalentList;
import com.welveza.app.talent.TalentModel;
import com.welveza.app.talent.TechnicalDataList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeTest extends AppTest {

    /** Ids of the rows a list fragment shows (jjID of talents, jpID of jobs). */
    static List<Integer> ids(Fragment f) {
        List<Integer> out = new ArrayList<>();
        Adapter a = ((ListView) f.getView().findViewById(R.id.lv)).getAdapter();
        // A missing adapter yields an empty list instead of an exception, so waitFor can poll this
        // before any data has arrived.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            Object o = a.getItem(i);
            // Rows of other types are skipped; talents add their jjID and jobs their jpID.
            if (o instanceof TalentModel) out.add(((TalentModel) o).getJjID());
            if (o instanceof RecruimentModel) out.add(((RecruimentModel) o).getJpID());
        }
        return out;
    }

    static Home home(MainActivity main) {
        // Waits first for Home to be the visible fragment, then for its list to fill, since the
        // data arrives from the network.
        waitFor(() -> shown(main) instanceof Home);
        Home home = (Home) shown(main);
        waitFor(() -> !ids(home).isEmpty());
        // Drops starts recorded while Home loaded, so the next getNextStartedActivity returns only
        // what the test triggers.
        shadowOf(main).clearNextStartedActivities();
        return home;
    }

    private static void opens(MainActivity main, Home home, int button, Class<?> screen) {
        home.getView().findViewById(button).performClick();
        // Checks only the started Intent's target class; that screen is never launched.
        assertEquals(screen.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static void showsTab(MainActivity main, Home home, int button, Class<?> tab) {
        home.getView().findViewById(button).performClick();
        // These buttons switch fragments inside MainActivity instead of starting a screen, so the
        // helper waits for the shown fragment's type.
        waitFor(() -> tab.isInstance(shown(main)));
    }

    /** The site's latest talents (a row opens its detail) and the six shortcuts. */
    @Test
    public void latestTalentsAndShortcuts() {
        MainActivity main = launch(MainActivity.class);
        Home home = home(main);
        List<Integer> ids = ids(home);
        // Talent 1 is in the first loaded list; talent 3, which SiteTest finds under 杭州, is not.
        assertTrue(ids.contains(1));
        assertFalse(ids.contains(3));
        shadowOf((ListView) home.getView().findViewById(R.id.lv)).performItemClick(0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TalentDetail.class.getName(), detail.getComponent().getClassName());
        // Row 0's jjID must reach TalentDetail as the "jjid" extra; 0 is only the fallback if the
        // extra is missing.
        assertEquals((int) ids.get(0), detail.getIntExtra("jjid", 0));

        opens(main, home, R.id.ll_btn2, TechnicalDataList.class);
        opens(main, home, R.id.ll_btn4, TechnicalDataList.class);
        opens(main, home, R.id.ll_btn5, Special.class);
        opens(main, home, R.id.ll_btn6, ProjectList.class);
        opens(main, home, R.id.btn_bug, Feedback.class);
        home.getView().findViewById(R.id.ib_search).performClick();
        // Search is started for a result with request code 50; SearchTest hands its result back
        // under that request.
        ShadowActivity.IntentForResult search = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Search.class.getName(), search.intent.getComponent().getClassName());
        assertEquals(50, search.requestCode);
        showsTab(main, home, R.id.ll_btn1, TalentList.class);
        showsTab(main, home, R.id.ll_btn3, RecruimentList.class);
        // btn_more leads to the same talent tab as ll_btn1.
        showsTab(main, home, R.id.btn_more, TalentList.class);
    }

    /** A site with no talents (江苏/南京) empties the list. */
    @Test
    public void siteWithoutTalentsEmptiesTheList() {
        MainActivity main = launch(MainActivity.class);
        Home home = home(main);
        home.getView().findViewById(R.id.btn_area).performClick();
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Province row 2, then city row 0, in the popup the application recorded last.
        shadowOf((ListView) window.findViewById(R.id.lv_1)).performItemClick(2);
        shadowOf((ListView) window.findViewById(R.id.lv_2)).performItemClick(0);
        // Polls until the reload returns no rows, since the request completes off the main thread.
        waitFor(() -> ids(home).isEmpty());
    }
}
