/*
 * Checks home's service entries. The 服务项目 button opens ProjectList, whose first row must be a
 * project just added to the store with the current time, and tapping it opens the matching
 * ProjectDetail. The 我要招聘 button opens Special showing the store's HTML text as plain text.
 * ProblemList, launched directly, lists four rows, each opening ProblemDetail.
 */
package com.welveza.app.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welveza.app.AppTest;
import com.welveza.app.MainActivity;
import com.welveza.app.R;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ServicePagesTest extends AppTest {

    private static MainActivity home() {
        MainActivity main = launch(MainActivity.class);
        // Home's buttons exist only after the home fragment's view is built, so the tests wait for
        // ll_btn6 before clicking.
        waitFor(() -> main.findViewById(R.id.ll_btn6) != null);
        return main;
    }

    /** Home's 服务项目 lists the projects newest first; a row opens the project's detail. */
    @Test
    public void projectListOpensProjectDetail() {
        JSONObject p;
        synchronized (server) {
            JSONArray t = server.db().getJSONArray("project");
            p = (JSONObject) t.getJSONObject(0).clone();
            // jpID 1000 plus the table size keeps the new id apart from the existing rows. The
            // current date makes this project the newest one.
            p.put("jpID", 1000 + t.size());
            p.put("jp_Title", "tjobs" + System.nanoTime());
            p.put("jp_Date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            t.add(p);
        }
        MainActivity main = home();
        click(main, R.id.ll_btn6);
        ProjectList list = follow(main, ProjectList.class);
        ListView lv = (ListView) list.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() > 1);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals(p.getString("jp_Title"), ((TextView) row.findViewById(R.id.tv_jp_Title)).getText().toString());
        // The row shows only the first 10 characters of jp_Date, the yyyy-MM-dd part.
        assertEquals(p.getString("jp_Date").substring(0, 10), ((TextView) row.findViewById(R.id.tv_jp_Date)).getText().toString());

        shadowOf(lv).performItemClick(0);
        ProjectDetail detail = follow(list, ProjectDetail.class);
        waitFor(() -> text(detail, R.id.tv_jp_Title).equals(p.getString("jp_Title")));
        assertEquals("嘉兴星河科技有限公司", text(detail, R.id.tv_jc_Name));
        assertEquals(p.getString("jp_rcJob"), text(detail, R.id.tv_jp_rcJob));
        assertEquals(p.getString("jp_Info"), text(detail, R.id.tv_jp_Info));
    }

    /** Home's 我要招聘 shows the site's text. */
    @Test
    public void specialShowsTheRecruitingText() {
        MainActivity main = home();
        click(main, R.id.ll_btn5);
        Special special = follow(main, Special.class);
        // Html.fromHtml turns the stored markup into the plain text that tv_text is expected to
        // show.
        String expected = Html.fromHtml(server.db().getJSONObject("wtzp").getString("js_Text")).toString();
        waitFor(() -> text(special, R.id.tv_text).equals(expected));
        assertTrue(expected.contains("我要招聘"));
    }

    /** No screen opens ProblemList; its rows each open a problem's detail. */
    @Test
    public void problemListOpensProblemDetail() {
        ProblemList list = launch(ProblemList.class);
        ListView lv = (ListView) list.findViewById(R.id.lv);
        // The four rows are read straight away without waiting, so they are present as soon as the
        // screen is created.
        assertEquals(4, lv.getAdapter().getCount());
        shadowOf(lv).performItemClick(2);
        ProblemDetail detail = follow(list, ProblemDetail.class);
        assertTrue(shows(detail.findViewById(android.R.id.content), "问题详情"));
    }

    private static boolean shows(View v, String s) {
        // Depth-first search: a TextView matches only on exactly equal text, and a ViewGroup
        // matches if any descendant does.
        if (v instanceof TextView) return ((TextView) v).getText().toString().equals(s);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (shows(((ViewGroup) v).getChildAt(i), s)) return true;
        return false;
    }
}
