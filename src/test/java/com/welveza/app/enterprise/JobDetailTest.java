/*
 * Exercises the post detail screen, which holds two fragments: tab 0 is the post and tab 1 its
 * company. openNewPost adds a fresh post of company 1 to the test server's store, finds it in the
 * job list by its unique name and taps it. It then waits until both tabs have loaded their texts.
 * The tests compare the screen against the same store rows, and check what the detail rows start:
 * login, another detail, a dial, the map.
 */
package com.welveza.app.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.welveza.app.MainActivity;
import com.welveza.app.R;
import com.welveza.app.me.Login;
import com.welveza.app.utils.Data;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class JobDetailTest extends JobsBase {
    private RecruimentDetailContainer detail;
    private JSONObject post;

    /** Finds a new post of company 1 in the job list by its name and taps it. */
    private void openNewPost() {
        // The nanoTime suffix makes the name unique, so the search below can narrow the list to
        // exactly this one row.
        String name = "tjobs" + System.nanoTime();
        // Salary index 4, work type 1, refreshed today. Fields that JobsBase.post does not set,
        // such as the head count, come from the cloned first post in the store.
        post = post(name, "IT/互联网", "软件开发", 4, 1, 0);
        main = launch(MainActivity.class);
        openList();
        waitFor(() -> names().contains(name));
        search(name);
        waitFor(() -> names().size() == 1 && names().get(0).equals(name));
        shadowOf(lv()).performItemClick(0);
        detail = follow(main, RecruimentDetailContainer.class);
        // Both tabs load separately, so the wait requires the post name on tab 0 and a non-empty
        // company name on tab 1.
        waitFor(() -> text(tab(0), R.id.tv_jp_Name).equals(name) && tab(1).findViewById(R.id.tv_jc_Name) != null
                && !text(tab(1), R.id.tv_jc_Name).isEmpty());
    }

    private View tab(int i) {
        Fragment f = detail.getSupportFragmentManager().getFragments().get(i);
        // A fragment whose view is not created yet yields an empty View, so the findViewById calls
        // in text() return null and read as "" instead of throwing.
        return f.getView() == null ? new View(detail) : f.getView();
    }

    private static String text(View v, int id) {
        TextView t = (TextView) v.findViewById(id);
        return t == null ? "" : t.getText().toString();
    }

    /**
     * Linear search of the cuser table for jcID 1, the company every test post is given; null if
     * no such row exists.
     */
    private static JSONObject company() {
        for (Object o : server.db().getJSONArray("cuser"))
            if (((JSONObject) o).getIntValue("jcID") == 1) return (JSONObject) o;
        return null;
    }

    /** A row opens the post and its company tab with the company's other posts (once, also after the tab's view is recreated), each opening its own detail. */
    @Test
    public void detailShowsPostAndCompanyWithItsPosts() {
        openNewPost();
        assertEquals(Data.jj_Money[4], text(tab(0), R.id.tv_jp_Money));
        // The "3" comes from the template row that post() clones, not from any argument of post().
        assertEquals("招3人", text(tab(0), R.id.tv_jp_Rnum));
        assertEquals(post.getString("jp_YaoQiu"), text(tab(0), R.id.tv_jp_YaoQiu));
        JSONObject co = company();
        assertEquals(co.getString("jc_Name"), text(tab(1), R.id.tv_jc_Name));
        assertEquals("企业规模：" + Data.jc_Guimo[co.getIntValue("jc_Guimo")], text(tab(1), R.id.tv_jc_Guimo));
        // Counts company 1's open posts (jp_OK 0) in the store, the new one included. The tab
        // lists the company's other posts, hence others - 1. For example, 5 open posts give 4
        // rows.
        int others = 0;
        for (Object o : server.db().getJSONArray("post"))
            if (((JSONObject) o).getIntValue("jcID") == 1 && ((JSONObject) o).getIntValue("jp_OK") == 0) others++;
        ViewGroup posts = (ViewGroup) tab(1).findViewById(R.id.ll_list);
        assertEquals(others - 1, posts.getChildCount());
        Fragment company = detail.getSupportFragmentManager().getFragments().get(1);
        // Detaching and re-attaching rebuilds the tab's view. The unchanged count shows the other
        // posts are not appended a second time.
        detail.getSupportFragmentManager().beginTransaction().detach(company).commitNow();
        detail.getSupportFragmentManager().beginTransaction().attach(company).commitNow();
        settle();
        assertEquals(others - 1, posts.getChildCount());

        View row = posts.getChildAt(0);
        row.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(RecruimentDetailContainer.class.getName(), next.getComponent().getClassName());
        // The first row must lead to a different post than the one shown. The loop then matches
        // the row's name to the store post whose jpID the intent carries.
        assertNotEquals(post.getIntValue("jpID"), next.getIntExtra("jpid", 0));
        for (Object o : server.db().getJSONArray("post"))
            if (((JSONObject) o).getIntValue("jpID") == next.getIntExtra("jpid", 0))
                assertEquals(((JSONObject) o).getString("jp_Name"), text(row, R.id.tv_jp_Name));
    }

    /** Logged out: asked to log in; as a person with a resume: collected once (twice: told so) and applied. */
    @Test
    public void collectsAndAppliesAfterLogin() {
        openNewPost();
        int id = post.getIntValue("jpID");
        // Logged out, the collect button only toasts and starts Login, without changing the store.
        click(detail, R.id.btn_collection);
        assertEquals("请登录个人账号", toast());
        assertEquals(Login.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        login("geren", "123456", false);
        click(detail, R.id.btn_collection);
        waitFor(() -> "收藏成功".equals(toast()));
        click(detail, R.id.btn_collection);
        waitFor(() -> "已经收藏".equals(toast()));
        // A second collect is answered with "已经收藏", so exactly one sczw row may exist for this
        // post and user.
        assertEquals(1, count("sczw", "jpostID", id));

        click(detail, R.id.btn_apply);
        waitFor(() -> "应聘成功".equals(toast()));
        assertEquals(1, count("yp", "jpost_ID", id));
    }

    /** Rows of the table for this post by geren (jpID 1). */
    private static int count(String table, String key, int id) {
        int n = 0;
        for (Object o : server.db().getJSONArray(table))
            if (((JSONObject) o).getIntValue(key) == id && ((JSONObject) o).getIntValue("jpID") == 1) n++;
        return n;
    }

    /** A post that does not load: its address and phone rows do nothing. */
    @Test
    public void rowsWaitForTheDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecruimentDetailContainer.class);
        // jpid and jcid 99999 name a post and company that the test expects not to load, so the
        // wait below is for the not-found toast.
        detail = launch(RecruimentDetailContainer.class, intent.putExtra("jpid", 99999).putExtra("jcid", 99999));
        // The wait also needs tab 1's view, so the three clicks hit real rows. The null started
        // activity then shows that none of the rows reacted before any detail arrived.
        waitFor(() -> "职位不存在".equals(toast()) && tab(1).findViewById(R.id.ll_tel) != null);
        tab(0).findViewById(R.id.ll_address).performClick();
        tab(1).findViewById(R.id.ll_address).performClick();
        tab(1).findViewById(R.id.ll_tel).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** The company tab dials its number and both tabs show its address on the map at its city. */
    @Test
    public void callsCompanyAndShowsItOnTheMap() {
        openNewPost();
        JSONObject co = company();
        tab(1).findViewById(R.id.ll_tel).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the company's jc_CTel as a tel: URI and only opens the dialer,
        // it does not place a call.
        assertEquals("tel:" + co.getString("jc_CTel"), dial.getDataString());

        tab(0).findViewById(R.id.ll_address).performClick();
        // Tab 0's address row passes the company address as the "address" extra. Tab 1's row opens
        // MapActivity with the company's jc_C as "city".
        assertEquals(co.getString("jc_Address"), shadowOf(detail).getNextStartedActivity().getStringExtra("address"));
        tab(1).findViewById(R.id.ll_address).performClick();
        MapActivity map = follow(detail, MapActivity.class);
        assertEquals(co.getString("jc_C"), map.getIntent().getStringExtra("city"));
        MapView view = (MapView) map.findViewById(R.id.bmapView);
        // The marker overlay is added after the map loads, so the test waits for exactly one
        // overlay before reading it. It then checks the position to within 1e-6 degrees.
        waitFor(() -> view.getMap().getOverlays().size() == 1);
        MarkerOptions marker = (MarkerOptions) view.getMap().getOverlays().get(0);
        assertEquals(30.7461, marker.getPosition().latitude, 1e-6);
        assertEquals(120.7555, marker.getPosition().longitude, 1e-6);
    }
}
