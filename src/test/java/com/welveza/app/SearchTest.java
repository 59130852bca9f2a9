/*
 * Robolectric tests of the search flow started from Home. Search is opened for a result, every
 * filter is set through its picker screen or choice dialog, and the result is handed back to
 * MainActivity by hand. A keyword search must open the talent tab showing only matching talents.
 * Choosing 职位 in the switch must reload the job list that is already open. The industry picker
 * chains to a second list, and the place picker has three columns; each ends with a result that
 * Search shows as text.
 */
package com.welveza.app;

import static com.welveza.app.HomeTest.ids;
import static com.welveza.app.MainActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.welveza.app.enterprise.RecruimentList;
import com.welveza.app.home.Home;
import com.welveza.app.talent.TalentList;
import com.welveza.app.views.ListActivity;
import com.welveza.app.views.ListActivity2;
import com.welveza.app.views.ThreeList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

public class SearchTest extends AppTest {

    private static void tap(Activity a, int list, int row) {
        // Waits until the adapter holds at least row + 1 items, because list data loads
        // asynchronously and an early click would miss the row.
        ListView lv = (ListView) a.findViewById(list);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > row);
        shadowOf(lv).performItemClick(row);
    }

    /** Opens a picker for a result, lets {@code pick} choose in it and hands its result back. */
    private static void picker(Activity from, int button, Class<? extends Activity> c, java.util.function.Consumer<Activity> pick) {
        click(from, button);
        // Launching the picker with the Intent that was started for a result lets receiveResult
        // below match the request.
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        Activity picker = launch(c, asked.intent);
        pick.accept(picker);
        // A picker must finish by itself once its last choice is made.
        assertTrue(picker.isFinishing());
        shadowOf(from).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Opens the field's choice dialog and clicks the item at index 'item' in the latest
     * AlertDialog.
     */
    private static void choice(Activity s, int button, int item) {
        click(s, button);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /** Search from Home with every filter: industry IT/软件开发, 浙江省/嘉兴市/南湖区, salary, work type, date. */
    private static void search(MainActivity main, Home home, String keyword, int salary, int workType, int date) {
        home.getView().findViewById(R.id.ib_search).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        Search s = launch(Search.class, asked.intent);
        // A null keyword means switch mode: row 1 of the switch popup turns the search to 职位 and
        // no keyword is typed.
        if (keyword == null) {
            click(s, R.id.btn_switch);
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            shadowOf((ListView) menu.getContentView()).performItemClick(1);
            assertEquals("职位", text(s, R.id.btn_switch));
        } else {
            type(s, R.id.et_pkey, keyword);
        }
        picker(s, R.id.ll_hangye, ListActivity.class, l1 -> {
            tap(l1, R.id.lv, 0);
            // The second industry list is reached with follow; only its tap ends the pick, and
            // Search joins both levels with a hyphen.
            ListActivity2 l2 = follow(l1, ListActivity2.class);
            tap(l2, R.id.lv, 0);
        });
        assertEquals("IT/互联网-软件开发", text(s, R.id.tv_hangye));
        picker(s, R.id.ll_didian, ThreeList.class, t -> {
            // Province, city and district each take row 0; Search joins the three names with
            // slashes.
            tap(t, R.id.lv_1, 0);
            tap(t, R.id.lv_2, 0);
            tap(t, R.id.lv_3, 0);
        });
        assertEquals("浙江省/嘉兴市/南湖区", text(s, R.id.tv_didian));
        // salary, workType and date are row indexes in each dialog, not values.
        choice(s, R.id.ll_daiyu, salary);
        choice(s, R.id.ll_xingzhi, workType);
        choice(s, R.id.ll_riqi, date);
        click(s, R.id.btn_search);
        // Search finishes on submit; its result goes back to MainActivity under the request that
        // Home started.
        assertTrue(s.isFinishing());
        shadowOf(main).receiveResult(asked.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }

    /** 人才 with a keyword lands in a new talent list that shows only the matching talents. */
    @Test
    public void talentSearchLandsInTalentList() {
        MainActivity main = launch(MainActivity.class);
        // Besides the keyword, the filters are set too, yet talent 1 is still expected, and the
        // keyword must reappear in the talent list's own search field.
        search(main, HomeTest.home(main), "软件", 5, 2, 1);
        waitFor(() -> shown(main) instanceof TalentList && !ids(shown(main)).isEmpty());
        TalentList talents = (TalentList) shown(main);
        List<Integer> ids = ids(talents);
        assertTrue(ids.contains(1));
        assertFalse(ids.contains(2) || ids.contains(3) || ids.contains(4));
        assertEquals("软件", ((EditText) talents.getView().findViewById(R.id.et_pkey)).getText().toString());
    }

    /** 职位 chosen in the switch reloads the job list already open, filtered. */
    @Test
    public void jobSearchReloadsJobList() {
        MainActivity main = launch(MainActivity.class);
        Home home = HomeTest.home(main);
        // Opens the job tab first, so the search must reload that same fragment, then returns to
        // Home to start it.
        click(main, R.id.rb_menu_enterprise);
        waitFor(() -> shown(main) instanceof RecruimentList && ids(shown(main)).contains(1));
        RecruimentList jobs = (RecruimentList) shown(main);
        click(main, R.id.rb_menu_home);
        waitFor(() -> shown(main) == home);

        search(main, home, null, 2, 3, 3);
        // Identity with the earlier jobs fragment shows the list was reloaded, not replaced; the
        // filtered ids keep 3 and drop 1.
        waitFor(() -> shown(main) == jobs && ids(jobs).contains(3) && !ids(jobs).contains(1));
        assertFalse(ids(jobs).contains(2));
    }
}
