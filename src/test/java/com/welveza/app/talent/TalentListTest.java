package com.welveza.app.talent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welveza.app.AppTest;
import com.welveza.app.MainActivity;
import com.welveza.app.R;
import com.welveza.app.Search;
import com.welveza.app.views.ThreeList;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class TalentListTest extends AppTest {

    /** Adds n talents named marker-i (newest first), shaped like seed row 1; returns the marker. */
    static String addTalents(int n) {
        String marker = "tt" + System.nanoTime();
        synchronized (server) {
            JSONArray jobs = server.db().getJSONArray("job");
            int id = 0;
            for (Object o : jobs) id = Math.max(id, ((JSONObject) o).getIntValue("jjID"));
            JSONObject seed = (JSONObject) jobs.get(0);
            // Dated just before the seed talent, however late this runs, so it keeps its place at
            // the top of its site's first page for the other tests.
            long seedDate = Long.parseLong(seed.getString("jj_RDate").replaceAll("[^0-9]", ""));
            for (int i = 0; i < n; i++) {
                JSONObject j = (JSONObject) seed.clone();
                j.put("jjID", id + 1 + i);
                j.put("jj_ZWName", marker + "-" + i);
                j.put("jj_Money", i % 3 == 0 ? 3 : 4);
                j.put("jj_Wfs", i % 2 == 0 ? 2 : 1);
                j.put("jj_DHY", i < 5 ? "金融" : "IT/互联网");
                j.put("jj_XHY", i < 5 ? "银行" : "软件开发");
                j.put("jj_PC", i < 6 ? "浙江省/嘉兴市/南湖区" : "浙江省/嘉兴市/秀洲区");
                j.put("jj_RDate", "/Date(" + (seedDate - (i < 4 ? 0 : 9) * 86400000L - (i + 1) * 60000L) + ")/");
                jobs.add(j);
            }
        }
        return marker;
    }

    static TalentList talentTab(MainActivity main) {
        click(main, R.id.rb_menu_talent);
        return talentList(main);
    }

    static TalentList talentList(MainActivity main) {
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TalentList));
        return (TalentList) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TalentList).findFirst().get();
    }

    /** The names of the rows the list shows, in order. */
    static List<String> rows(TalentList f) {
        ListView lv = f.getView().findViewById(R.id.lv);
        TalentListAdapter a = (TalentListAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) names.add(((TalentModel) a.getItem(i)).getJj_ZWName());
        return names;
    }

    /** Waits for n rows, lets late answers arrive, and checks each row shows once. */
    static List<String> expectRows(TalentList f, int n) {
        waitFor(() -> rows(f).size() >= n);
        settle();
        List<String> names = rows(f);
        assertEquals(n, names.size());
        assertEquals(n, new HashSet<>(names).size());
        return names;
    }

    /** Shows the last data row alone at the bottom of a short list, as scrolling to the end does. */
    static void scrollToEnd(ListView lv) {
        lv.setSelection(lv.getAdapter().getCount() - 2);
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 10);
    }

    /** Runs step with no server reachable, so its request fails with the network error toast. */
    static void failingNetwork(Runnable step) {
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            step.run();
            waitFor(() -> "请检查网络连接".equals(toast()));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    static void search(TalentList f, String key) {
        EditText et = f.getView().findViewById(R.id.et_pkey);
        et.setText(key);
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    static Button chip(TalentList f, String text) {
        ViewGroup chips = f.getView().findViewById(R.id.ll_filter);
        for (int i = 0; i < chips.getChildCount(); i++) {
            if (((Button) chips.getChildAt(i)).getText().toString().equals(text)) return (Button) chips.getChildAt(i);
        }
        throw new AssertionError("no chip " + text);
    }

    static void choose(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /** Keyword (a late page of the former one left out), paging by 10 (again after a failed request), the "没有了" footer that opens nothing, and a row that opens its detail. */
    @Test
    public void keywordPagesAndFooter() {
        String m = addTalents(12);
        MainActivity main = launch(MainActivity.class);
        TalentList f = talentTab(main);
        waitFor(() -> !rows(f).isEmpty());
        search(f, m);
        assertEquals(m + "-0", expectRows(f, 10).get(0));
        ListView lv = f.getView().findViewById(R.id.lv);
        synchronized (server) { // a new keyword while page 2 is on its way: its rows stay out
            scrollToEnd(lv);
            search(f, m + "-1");
        }
        assertEquals("[" + m + "-1, " + m + "-10, " + m + "-11]", expectRows(f, 3).toString());
        search(f, m);
        expectRows(f, 10);
        failingNetwork(() -> scrollToEnd(lv));
        scrollToEnd(lv);
        assertEquals(m + "-11", expectRows(f, 12).get(11));
        scrollToEnd(lv);
        TextView footer = (TextView) ((HeaderViewListAdapter) lv.getAdapter()).getView(12, null, lv);
        waitFor(() -> footer.getVisibility() == View.VISIBLE);
        assertEquals("没有了", footer.getText().toString());
        expectRows(f, 12);

        shadowOf(main).clearNextStartedActivities();
        shadowOf(lv).performItemClick(12);
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(lv).performItemClick(11);
        TalentDetail detail = follow(main, TalentDetail.class);
        waitFor(() -> text(detail, R.id.tv_jj_ZWName).equals(m + "-11"));
    }

    /** Salary, work type and industry chips filter; removing the work-type or salary chip reloads page 1 once. */
    @Test
    public void salaryWorkTypeAndIndustryChips() {
        String m = addTalents(12);
        MainActivity main = launch(MainActivity.class);
        TalentList f = talentTab(main);
        waitFor(() -> !rows(f).isEmpty());
        search(f, m);
        expectRows(f, 10);

        click(main, R.id.btn_jj_Money);
        choose(4);
        assertEquals("[" + m + "-0, " + m + "-3, " + m + "-6, " + m + "-9]", expectRows(f, 4).toString());
        click(main, R.id.btn_jj_Wfs);
        choose(3);
        assertEquals("[" + m + "-0, " + m + "-6]", expectRows(f, 2).toString());
        chip(f, "兼职").performClick();
        expectRows(f, 4);
        chip(f, "3000至5000").performClick();
        expectRows(f, 10);
        assertEquals(View.GONE, f.getView().findViewById(R.id.ll_filter_wrap).getVisibility());

        click(main, R.id.btn_hy);
        Dialog hy = ShadowDialog.getLatestDialog();
        ListView dhy = hy.findViewById(R.id.lv_dhy), xhy = hy.findViewById(R.id.lv_xhy);
        waitFor(() -> dhy.getAdapter() != null);
        assertEquals("金融", dhy.getAdapter().getItem(2));
        shadowOf(dhy).performItemClick(2);
        waitFor(() -> xhy.getAdapter() != null);
        assertEquals("银行", xhy.getAdapter().getItem(1));
        shadowOf(xhy).performItemClick(1);
        assertEquals(5, expectRows(f, 5).size());
        assertTrue(chip(f, "金融/银行").isShown());
    }

    /** Place and date chosen in Search (from Home) land in the talent list as filters and chips. */
    @Test
    public void placeAndDateFromSearch() {
        String m = addTalents(12);
        MainActivity main = launch(MainActivity.class);
        settle();
        click(main, R.id.ib_search);
        Search search = launch(Search.class, shadowOf(main).peekNextStartedActivityForResult().intent);
        type(search, R.id.et_pkey, m);
        click(search, R.id.ll_riqi);
        choose(1);
        click(search, R.id.ll_didian);
        ThreeList place = launch(ThreeList.class, shadowOf(search).peekNextStartedActivityForResult().intent);
        shadowOf((ListView) place.findViewById(R.id.lv_1)).performItemClick(0);
        shadowOf((ListView) place.findViewById(R.id.lv_3)).performItemClick(0);
        returnResult(search, place);
        click(search, R.id.btn_search);
        returnResult(main, search);

        TalentList f = talentList(main);
        assertEquals("[" + m + "-0, " + m + "-1, " + m + "-2, " + m + "-3]", expectRows(f, 4).toString());
        chip(f, "三天之内").performClick();
        expectRows(f, 6);
        chip(f, "浙江省/嘉兴市/南湖区").performClick();
        expectRows(f, 10);
    }
}
