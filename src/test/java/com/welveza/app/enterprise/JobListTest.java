/*
 * Drives the job list tab through paging, pull-to-refresh and its filters. The posts are created
 * in the store with unique tag-prefixed names on JobsBase.SITE, and the checks read back the
 * adapter's rows. The list loads 10 rows a page. Its footer reads "没有了" when no page is left, and
 * each filter shows a removable chip in ll_filter. Dialog lists are found among the shown dialogs
 * once their adapters are set, and their items are clicked through Robolectric shadows.
 */
package com.welveza.app.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welveza.app.MainActivity;
import com.welveza.app.R;
import com.welveza.app.Search;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class JobListTest extends JobsBase {
    private TextView footer() {
        HeaderViewListAdapter a = (HeaderViewListAdapter) lv().getAdapter();
        // The ListView's adapter wraps the rows with their footer, so the last position of the
        // wrapper is the footer TextView.
        return (TextView) a.getView(a.getCount() - 1, null, lv());
    }

    /** Scrolls down as a user does until the list ends with "没有了". */
    private void scrollToEnd() {
        // Capped at 3000 steps so a list that never ends fails the assertion below instead of
        // hanging. Each step scrolls 30 px only while the list can still move down.
        for (int i = 0; i < 3000 && footer().getVisibility() != View.VISIBLE; i++) {
            int n = rows().size();
            if (lv().canScrollList(1)) lv().scrollListBy(30);
            // A step is done when the list can scroll again, more rows have arrived, or the footer
            // is visible, whichever the scroll triggered.
            waitFor(() -> lv().canScrollList(1) || rows().size() > n || footer().getVisibility() == View.VISIBLE);
        }
        assertEquals("没有了", footer().getText().toString());
    }

    private void pick(int index) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    /** The ListView with this id in the shown dialogs, once it has rows. */
    private static ListView dialogList(int id) {
        // A one-element array lets the lambda store the match. The dialog's list counts only once
        // its adapter is set, since the dialog can show before its rows arrive.
        ListView[] found = new ListView[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                View v = d.findViewById(id);
                if (v != null && ((ListView) v).getAdapter() != null) found[0] = (ListView) v;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private void industry(int major, int minor) {
        click(main, R.id.btn_hy);
        shadowOf(dialogList(R.id.lv_dhy)).performItemClick(major);
        shadowOf(dialogList(R.id.lv_xhy)).performItemClick(minor);
    }

    private View chip(String text) {
        ViewGroup chips = (ViewGroup) main.findViewById(R.id.ll_filter);
        for (int i = 0; i < chips.getChildCount(); i++)
            if (((TextView) chips.getChildAt(i)).getText().toString().equals(text)) return chips.getChildAt(i);
        return null;
    }

    /** Pages to the end with no row twice; pull to refresh reloads page 1 with a new post first. */
    @Test
    public void pagesToTheEndAndRefreshes() throws Exception {
        String tag = "tjobs" + System.nanoTime();
        // 11 posts, one more than a page, refreshed one day ago, force a second page.
        for (int i = 0; i < 11; i++) post(tag + i, "IT/互联网", "软件开发", 2, 1, 1);
        main = launch(MainActivity.class);
        openList();
        waitFor(() -> rows().size() == 10);
        assertEquals(View.GONE, footer().getVisibility());

        scrollToEnd();
        List<Integer> ids = new ArrayList<>();
        for (RecruimentModel m : rows()) ids.add(m.getJpID());
        // No jpID may repeat across the loaded pages, and more than one page must have been
        // appended.
        assertEquals(ids.size(), new HashSet<>(ids).size());
        assertTrue(ids.size() > 10);
        for (int i = 0; i < 11; i++) assertTrue(names().contains(tag + i));
        // The store's post with jpID 4 must never appear in the list.
        assertFalse(ids.contains(4));

        JSONObject fresh = post(tag + "new", "IT/互联网", "软件开发", 2, 1, 0);
        // SwipeRefreshLayout keeps its listener in a private field. The test reads it by
        // reflection and calls onRefresh as a pull gesture would.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(list.getView().findViewById(R.id.srl))).onRefresh();
        // After the refresh, the list holds one page again and starts with the post added just
        // before it, refreshed today.
        waitFor(() -> rows().size() == 10 && rows().get(0).getJpID() == fresh.getIntValue("jpID"));
        assertEquals(View.GONE, footer().getVisibility());
        // page reads 2 after page 1 is reloaded, so it holds the page that the next scroll will
        // ask for.
        assertEquals(2, list.page);
    }

    /** Keyword, salary, work type and industry narrow the list; a removed chip reloads once; 取消 clears all. */
    @Test
    public void filtersNarrowAndClear() {
        String tag = "tjobs" + System.nanoTime();
        // Salary, work type and age in days per post: a 2/1/1, b 2/2/1, c 5/2/2, d is
        // manufacturing 2/2/2. Each filter below removes exactly one of them.
        post(tag + "a", "IT/互联网", "软件开发", 2, 1, 1);
        post(tag + "b", "IT/互联网", "网络运维", 2, 2, 1);
        post(tag + "c", "IT/互联网", "网络运维", 5, 2, 2);
        post(tag + "d", "制造业", "机械制造", 2, 2, 2);
        main = launch(MainActivity.class);
        openList();
        waitFor(() -> rows().size() > 0);

        search(tag);
        waitFor(() -> names().size() == 4 && names().get(0).startsWith(tag));

        click(main, R.id.btn_jj_Money);
        // Salary choice 3 drops c, whose salary is 5, leaving a, b and d.
        pick(3);
        waitFor(() -> names().size() == 3);
        assertFalse(names().contains(tag + "c"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_filter_wrap).getVisibility());

        click(main, R.id.btn_jj_Wfs);
        // Work type choice 3 drops a, whose work type is 1, leaving b and d.
        pick(3);
        waitFor(() -> names().size() == 2);
        assertFalse(names().contains(tag + "a"));

        // Industry 0, minor 2 selects IT/互联网/网络运维, which drops d and leaves b alone.
        industry(0, 2);
        waitFor(() -> names().size() == 1);
        assertEquals(tag + "b", names().get(0));
        assertTrue(chip("IT/互联网/网络运维") != null);

        // Removing the salary chip brings c back, giving b and c. The settle and the page check
        // show the removal reloaded page 1 once, not twice.
        chip("2000至3000").performClick();
        waitFor(() -> names().size() == 2);
        settle();
        assertEquals(2, names().size());
        assertEquals(2, list.page);
        assertTrue(names().contains(tag + "c"));

        // 取消 clears every chip and the keyword, so the unfiltered list returns with more than the
        // two rows.
        click(main, R.id.btn_cancel);
        waitFor(() -> rows().size() > 2);
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.ll_filter)).getChildCount());
        assertEquals("", text(main, R.id.et_pkey));
    }

    /** The date from Search sends days (一周之内 = 7) and 行业 全部 stays on page 2. */
    @Test
    public void dateAndIndustryFiltersHoldOverTwoPages() {
        String tag = "tjobs" + System.nanoTime();
        // Eleven posts 5 days old fill more than a page. One 10-day-old post lies outside the
        // week, and one 6-day-old 金融 post lies outside the industry.
        for (int i = 0; i < 11; i++) post(tag + i, "IT/互联网", "电子商务", 3, 1, 5);
        post(tag + "old", "IT/互联网", "电子商务", 3, 1, 10);
        post(tag + "bank", "金融", "银行", 3, 1, 6);
        main = launch(MainActivity.class);
        waitFor(() -> main.findViewById(R.id.ib_search) != null);
        click(main, R.id.ib_search);
        Search search = launch(Search.class, shadowOf(main).peekNextStartedActivityForResult().intent);
        click(search, R.id.btn_switch);
        // The type switch opens a popup window whose content view is a ListView, and item 1 is
        // picked from it.
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(types).performItemClick(1);
        click(search, R.id.ll_riqi);
        // Date choice 2 is 一周之内, sent as 7 days.
        pick(2);
        click(search, R.id.btn_search);
        returnResult(main, search);
        // Search hands its choice back to MainActivity through returnResult. The list fragment may
        // be new then, so it is looked up again until its date chip shows.
        waitFor(() -> (list = find()) != null && list.getView() != null && chip("一周之内") != null);

        // Minor 0 is the industry's 全部 entry, so the chip reads only IT/互联网 and every row must
        // have that major industry.
        industry(0, 0);
        waitFor(() -> chip("IT/互联网") != null && rows().size() == 10);
        scrollToEnd();
        for (int i = 0; i < 11; i++) assertTrue(names().contains(tag + i));
        // Both filters must still hold on page 2. The 10-day post stays out, every row stays IT,
        // and no name repeats.
        assertFalse(names().contains(tag + "old"));
        for (RecruimentModel m : rows()) assertEquals("IT/互联网", m.getJp_DHY());
        assertEquals(names().size(), new HashSet<>(names()).size());
    }
}
