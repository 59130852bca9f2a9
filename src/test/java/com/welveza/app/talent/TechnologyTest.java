/*
 * Robolectric tests of the technical-data screens reached from MainActivity. They cover the
 * searchable, filterable, paged list; an item's detail with its provider tab; and asking about an
 * item, which needs an enterprise login and a binding. addItems seeds twelve marked items in the
 * server's jsitem table so a keyword search isolates them. openList opens the list through Home
 * and runs a search, and rows and expectRows read the names the wrapped adapter holds. Scrolling
 * and network-failure helpers come from TalentListTest, and fresh enterprise accounts from
 * TalentDetailTest.
 */
package com.welveza.app.talent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welveza.app.AppTest;
import com.welveza.app.MainActivity;
import com.welveza.app.R;
import com.welveza.app.me.Login;
import com.welveza.app.utils.SPData;
import com.welveza.app.views.ListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class TechnologyTest extends AppTest {

    /** Adds 12 items named marker-i (newest first), shaped like seed item 1; returns the marker. */
    static String addItems() {
        // The nanoTime marker makes a keyword search match only this call's twelve items.
        String marker = "tj" + System.nanoTime();
        synchronized (server) {
            JSONArray items = server.db().getJSONArray("jsitem");
            int id = 0;
            // New ids start one above the largest jjID present, so they never clash with seed
            // items.
            for (Object o : items) id = Math.max(id, ((JSONObject) o).getIntValue("jjID"));
            for (int i = 0; i < 12; i++) {
                JSONObject j = (JSONObject) ((JSONObject) items.get(0)).clone();
                j.put("jjID", id + 1 + i);
                j.put("jpID", 2);
                j.put("jj_Name", marker + "-" + i);
                // jj_LB cycles 1 to 5, so i = 4 and 9 share class 5; those are the two rows the 经验
                // filter is expected to keep.
                j.put("jj_LB", i % 5 + 1);
                // Only i = 0, 1 and 2 get 纺织, matching the three rows expected after that industry
                // filter.
                j.put("jj_DHY", i < 3 ? "纺织" : "机械");
                // Dates step back one minute per index, so marker-0 is newest and heads the list
                // and marker-11 ends it.
                j.put("jj_Date", "/Date(" + (System.currentTimeMillis() - i * 60000L) + ")/");
                items.add(j);
            }
        }
        return marker;
    }

    static TechnicalDataList openList(String key) {
        MainActivity main = launch(MainActivity.class);
        settle();
        shadowOf(main).clearNextStartedActivities(); // the location request at start, left unanswered
        click(main, R.id.ll_btn4);
        // Starting this intent is only checked; getNextStartedActivity consumes it, so follow
        // below picks up the list opened by ll_btn2.
        assertEquals(TechnicalDataList.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.ll_btn2);
        TechnicalDataList list = follow(main, TechnicalDataList.class);
        // The first unfiltered page must appear before the keyword goes in, so later row counts
        // come from the search alone.
        waitFor(() -> !rows(list).isEmpty());
        EditText et = list.findViewById(R.id.et_gkey);
        et.setText(key);
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        return list;
    }

    static List<String> rows(TechnicalDataList a) {
        ListView lv = a.findViewById(R.id.lv);
        // The list is wrapped by a HeaderViewListAdapter for its footer; reading the wrapped
        // adapter counts data rows only.
        TechnicalDataListAdapter ad = (TechnicalDataListAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < ad.getCount(); i++) names.add(((TechnicalDataModel) ad.getItem(i)).getJj_Name());
        return names;
    }

    static List<String> expectRows(TechnicalDataList a, int n) {
        // Waiting for at least n, then settling, lets late pages arrive, so any surplus rows fail
        // the exact count.
        waitFor(() -> rows(a).size() >= n);
        settle();
        assertEquals(n, rows(a).size());
        return rows(a);
    }

    /** Picks the row named text in the ListActivity that the list opened, and hands its result back. */
    static void pick(TechnicalDataList list, String text) {
        // The picker is built from the intent the list started for result, so it carries the
        // list's own extras.
        ListActivity picker = launch(ListActivity.class, shadowOf(list).peekNextStartedActivityForResult().intent);
        ListView lv = picker.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter() != null);
        int i = 0;
        while (!text.equals(lv.getAdapter().getItem(i))) i++;
        shadowOf(lv).performItemClick(i);
        returnResult(list, picker);
    }

    /** From Home: keyword (a late page of the former search left out), paging (again after a failed request) to the "没有了" footer, then the industry and class filters. */
    @Test
    public void listFiltersAndPages() {
        String m = addItems();
        TechnicalDataList list = openList(m);
        assertEquals(m + "-0", expectRows(list, 10).get(0));
        ListView lv = list.findViewById(R.id.lv);
        // Holding the server's lock keeps page 2's reply back until the repeated search has been
        // issued.
        synchronized (server) { // searched again while page 2 is on its way: its rows stay out
            TalentListTest.scrollToEnd(lv);
            list.findViewById(R.id.et_gkey).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        }
        expectRows(list, 10);
        // The scroll during the failure triggers a page request that fails; the next scroll must
        // request the same page again.
        TalentListTest.failingNetwork(() -> TalentListTest.scrollToEnd(lv));
        TalentListTest.scrollToEnd(lv);
        assertEquals(m + "-11", expectRows(list, 12).get(11));
        TalentListTest.scrollToEnd(lv);
        // Position 12 sits right after the twelve data rows, so it is the footer view.
        TextView footer = (TextView) lv.getAdapter().getView(12, null, lv);
        waitFor(() -> footer.getVisibility() == View.VISIBLE);
        assertEquals("没有了", footer.getText().toString());

        click(list, R.id.tv_hy);
        pick(list, "纺织");
        assertEquals("[" + m + "-0, " + m + "-1, " + m + "-2]", expectRows(list, 3).toString());
        click(list, R.id.tv_js);
        pick(list, "经验");
        assertEquals("[" + m + "-4, " + m + "-9]", expectRows(list, 2).toString());
    }

    /** An item's detail tab and its provider's tab, whose other items open their own detail. */
    @Test
    public void detailAndProvider() {
        TechnicalDataList list = openList("数控车床加工工艺");
        expectRows(list, 1);
        shadowOf((ListView) list.findViewById(R.id.lv)).performItemClick(0);
        TechnicalDataDetailContainer c = follow(list, TechnicalDataDetailContainer.class);
        waitFor(() -> text(c, R.id.tv_jj_Name).equals("数控车床加工工艺"));
        assertEquals("加工", text(c, R.id.tv_jj_LB));
        assertEquals("JS0001", text(c, R.id.tv_jj_Code));
        waitFor(() -> text(c, R.id.tv_jp_Name).equals("刘建国"));
        int others = 0;
        for (Object o : server.db().getJSONArray("jsitem")) if (((JSONObject) o).getIntValue("jpID") == 1) others++;
        LinearLayout items = c.findViewById(R.id.jishu_list);
        assertEquals(others, items.getChildCount());
        FragmentManager fm = c.getSupportFragmentManager();
        Provider p = (Provider) fm.getFragments().stream().filter(f -> f instanceof Provider).findFirst().get();
        // Detaching and attaching rebuilds the Provider view; the unchanged count shows its items
        // were not added twice.
        fm.beginTransaction().detach(p).commitNow();
        fm.beginTransaction().attach(p).commitNow();
        settle();
        assertEquals(others, items.getChildCount());
        items.getChildAt(0).performClick();
        assertNotNull(follow(c, TechnicalDataDetailContainer.class));

        // Made again by the system (as after rotation) before the first replies come: both tabs still show this item and its provider.
        TechnicalDataDetailContainer again;
        // Holding the lock through setup and recreate keeps every reply from arriving until the
        // recreated instance exists.
        synchronized (server) {
            again = Robolectric.buildActivity(TechnicalDataDetailContainer.class, c.getIntent()).setup().recreate().get();
        }
        waitFor(() -> text(again, R.id.tv_jj_Name).equals("数控车床加工工艺") && text(again, R.id.tv_jp_Name).equals("刘建国"));
    }

    /** Asking about an item: logged out → log in as an enterprise; not bound → bind screen, wrong password, bound, sent. */
    @Test
    public void consultNeedsLoginAndBinding() {
        TechnicalDataList list = openList("PCB制造流程");
        expectRows(list, 1);
        shadowOf((ListView) list.findViewById(R.id.lv)).performItemClick(0);
        TechnicalDataDetailContainer c = follow(list, TechnicalDataDetailContainer.class);
        waitFor(() -> !text(c, R.id.tv_jj_Name).isEmpty());
        click(c, R.id.ll_consult);
        // Tapping consult while logged out shows this toast and opens Login.
        assertEquals("请登录企业账号", toast());
        Login login = follow(c, Login.class);
        type(login, R.id.et_username, TalentDetailTest.newEnterprise());
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login_qiye);
        // No result is handed back; the next consult tap reads the login state that Login left.
        waitFor(login::isFinishing);

        click(c, R.id.ll_consult);
        ConsultTech consult = follow(c, ConsultTech.class);
        String question = "q" + System.nanoTime();
        type(consult, R.id.at_jw_CName, question);
        type(consult, R.id.at_jw_Wname, "王经理");
        type(consult, R.id.at_jw_StoEyear, "13800000009");
        type(consult, R.id.at_jw_About, "想了解工艺细节");
        click(consult, R.id.btn_reg);
        // Submitting without a binding starts BindUser instead of finishing.
        waitFor(() -> shadowOf(consult).peekNextStartedActivity() != null);
        BindUser bind = follow(consult, BindUser.class);
        type(bind, R.id.at_username, "jishu2");
        type(bind, R.id.at_password, "wrong");
        click(bind, R.id.btn_login);
        settle();
        assertFalse(bind.isFinishing());
        // Bindings are keyed by "c" plus the enterprise's Userid, so a failed attempt must leave
        // this key absent.
        String account = "c" + SPData.getUserinfo().getInt("Userid");
        assertFalse(server.db().getJSONObject("binds").containsKey(account));
        type(bind, R.id.at_password, "123456");
        click(bind, R.id.btn_login);
        waitFor(bind::isFinishing);
        assertEquals("绑定成功，请点击提交", toast());
        // Returning BindUser's result lets the second submit go through with the binding in place.
        returnResult(consult, bind);

        click(consult, R.id.btn_reg);
        waitFor(consult::isFinishing);
        assertEquals("提交成功", toast());
        JSONObject zx = null;
        // The row is found by the unique question text, so rows from other runs cannot match.
        for (Object o : server.db().getJSONArray("zx")) if (question.equals(((JSONObject) o).getString("jw_CName"))) zx = (JSONObject) o;
        assertNotNull(zx);
        assertEquals(3, zx.getIntValue("jjID"));
        assertEquals(2, zx.getIntValue("jsuser"));
    }
}
