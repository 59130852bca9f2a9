/*
 * Tests the company's resume-management screen and its three tabs: applications received,
 * collected resumes and bought resumes. setUp creates a logged-in company with one post; each test
 * adds rows that point to it and to the person and job with id 1 in the seed data, opens the
 * screen from the me tab, taps buttons and checks both the rows shown and the server tables. Two
 * tests cover the screen's lifecycle: recreation before an update, and destruction while its loads
 * are held back.
 */
package com.welveza.app.me.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welveza.app.MainActivity;
import com.welveza.app.R;
import com.welveza.app.talent.TalentDetail;
import com.welveza.app.utils.Data;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class EntResumeTest extends EntBase {
    /**
     * co and post are the live table rows of the company and its post, jc is the company's id, and
     * manage is the screen that open() reached, which viewsTalent reads.
     */
    private JSONObject co, post;
    private int jc;
    private EntResumeManage manage;

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String now() {
        // Same "/Date(ms)/" form as the stored dates, such as "/Date(1500000000000)/".
        return "/Date(" + System.currentTimeMillis() + ")/";
    }

    /** A fresh company with one post. */
    @Before
    public void setUp() {
        co = company();
        jc = co.getIntValue("jcID");
        // The post belongs to company jc, so the invitation in collectedResumes can refer to it.
        post = row("post", "jpID", "jcID", jc, "jp_Name", "职位" + co.getString("jc_User"), "jp_OK", 2, "jp_RefreshDate", now(), "jp_Date", now());
    }

    /** Resume management from the me page, on the given tab's list once it has one row. */
    private ListView open(Class<? extends Fragment> tab) {
        MainActivity main = launch(MainActivity.class);
        tap(meTab(main).getView(), R.id.ll_resume_manage);
        manage = follow(main, EntResumeManage.class);
        // The tab's fragment must have a view before its list can be read; every test adds exactly
        // one row, hence the wait for one.
        waitFor(() -> fragment(manage, tab) != null);
        ListView lv = (ListView) fragment(manage, tab).getView().findViewById(R.id.lv);
        waitRows(lv, 1);
        return lv;
    }

    /** The row's button (or the row itself) opens the talent of resume 1. */
    private void viewsTalent(Runnable click) {
        click.run();
        // The click must start TalentDetail from manage, with jjid equal to 1, the seeded job and
        // talent id.
        Intent it = shadowOf(manage).getNextStartedActivity();
        assertEquals(TalentDetail.class.getName(), it.getComponent().getClassName());
        assertEquals(1, it.getIntExtra("jjid", 0));
    }

    private String person() {
        // Name of the person with jpID 1, the one whose application or collection the tests add.
        return find("puser", o -> o.getIntValue("jpID") == 1).getString("jp_Name");
    }

    /** Applications received: view the talent, collect the resume, change the state with UpdateState, delete. */
    @Test
    public void applicationsReceived() {
        // Links the post (jpost_ID), the company, person 1 and job 1, with state 0 and empty
        // texts.
        JSONObject yp = row("yp", "jyID", "jpost_ID", post.getIntValue("jpID"), "jcID", jc, "jpID", 1, "jjob_ID", 1, "jy_Date", now(),
                "jy_OK", 0, "jy_Text", "", "jy_T1", "", "jy_T2", "", "jy_T3", "");
        ListView lv = open(EntResumeAccept.class);
        // The row reads post name, person name and the state label; for state 0 that label is
        // Data.jy_ok[0].
        assertEquals(post.getString("jp_Name") + " " + person() + " " + Data.jy_ok[0],
                text(row(lv, 0), R.id.tv_jpost_Name) + " " + text(row(lv, 0), R.id.tv_jp_Name) + " " + text(row(lv, 0), R.id.tv_jy_OK));
        viewsTalent(() -> tap(row(lv, 0), R.id.btn_view));

        tap(row(lv, 0), R.id.btn_collection);
        // The collection is written to the server asynchronously, so the row and then the toast
        // are awaited.
        waitFor(() -> find("scjob", o -> o.getIntValue("jcID") == jc && o.getIntValue("jjob_ID") == 1) != null);
        waitFor(() -> "收藏成功".equals(toast()));

        tap(row(lv, 0), R.id.btn_update);
        UpdateState us = follow(manage, UpdateState.class);
        assertEquals(post.getString("jp_Name"), text(us, R.id.tv_jpost_Name));
        click(us, R.id.ll_jy_OK);
        // Index 4 is stored as jy_OK 4 and shown as Data.jy_ok[4].
        choose(4);
        assertEquals(Data.jy_ok[4], text(us, R.id.tv_jy_OK));
        type(us, R.id.et_jy_Text, "欢迎加入");
        click(us, R.id.btn_save);
        waitFor(us::isFinishing);
        // yp is the live table row, so the server's update can be read from it directly.
        assertEquals(4, yp.getIntValue("jy_OK"));
        assertEquals("欢迎加入", yp.getString("jy_Text"));
        // Passing UpdateState's result back to manage makes the list reload, which the wait on the
        // state label checks.
        returnResult(manage, us);
        waitFor(() -> Data.jy_ok[4].equals(text(row(lv, 0), R.id.tv_jy_OK)));

        tap(row(lv, 0), R.id.btn_delete);
        waitRows(lv, 0);
        assertEquals("删除成功", toast());
        // Compared by identity, so only this row's removal counts.
        assertNull(find("yp", o -> o == yp));
    }

    /** Collected resumes: view the talent, invite it (an application of my post), delete after a confirmation. */
    @Test
    public void collectedResumes() {
        JSONObject sc = row("scjob", "jsID", "jjob_ID", 1, "jcID", jc, "js_Date", now(), "js_T1", "", "js_T2", "", "js_T3", "");
        ListView lv = open(EntResumeCollection.class);
        assertEquals(person() + " " + find("job", o -> o.getIntValue("jjID") == 1).getString("jj_ZWName"),
                text(row(lv, 0), R.id.tv_jp_Name) + " " + text(row(lv, 0), R.id.tv_jjob_ZWname));
        viewsTalent(() -> tap(row(lv, 0), R.id.btn_view));

        // Inviting creates a yp row for this company and job 1 that points to the company's only
        // post, with jy_OK 2.
        tap(row(lv, 0), R.id.btn_apply);
        waitFor(() -> find("yp", o -> o.getIntValue("jcID") == jc && o.getIntValue("jjob_ID") == 1) != null);
        JSONObject yp = find("yp", o -> o.getIntValue("jcID") == jc);
        assertEquals(post.getIntValue("jpID"), yp.getIntValue("jpost_ID"));
        assertEquals(2, yp.getIntValue("jy_OK"));
        waitFor(() -> toast() != null && toast().startsWith("应聘邀请发送成功"));

        tap(row(lv, 0), R.id.btn_delete);
        // On this tab a delete needs a confirmation, unlike on the received tab.
        confirm();
        waitRows(lv, 0);
        assertEquals("删除成功", toast());
        assertNull(find("scjob", o -> o == sc));
    }

    /** Bought resumes: the order is shown, its amount with its fraction, and tapping it opens the talent. */
    @Test
    public void boughtResumes() {
        // A money value of 49.5 checks that the fraction is shown, as "49.5元".
        row("orders", "jsID", "js_OrdNum", "LTX" + jc, "jcID", jc, "js_LB", 1, "jjID", 1, "js_Date", now(), "js_Name", "张三（软件工程师）",
                "js_Bank", 1, "js_OK", 1, "js_WebSite", "www", "js_Money", 49.5);
        ListView lv = open(EntResumeBuy.class);
        View r = row(lv, 0);
        assertEquals("LTX" + jc + " 金额：49.5元 类型：" + Data.js_LB[1] + " 状态：" + Data.js_OK[1] + " 张三（软件工程师）",
                String.join(" ", text(r, R.id.tv_js_OrdNum), text(r, R.id.tv_js_Money), text(r, R.id.tv_js_LB), text(r, R.id.tv_js_OK),
                        text(r, R.id.tv_js_Name)));
        // On this tab the row itself, not a button, opens the talent.
        viewsTalent(() -> shadowOf(lv).performItemClick(0));
    }

    /** After the screen is recreated (a rotation), a state changed with UpdateState still refreshes the list. */
    @Test
    public void updateAfterRecreate() {
        row("yp", "jyID", "jpost_ID", post.getIntValue("jpID"), "jcID", jc, "jpID", 1, "jjob_ID", 1, "jy_Date", now(),
                "jy_OK", 0, "jy_Text", "", "jy_T1", "", "jy_T2", "", "jy_T3", "");
        // recreate() stands for a rotation; manage is the new instance, so follow and returnResult
        // act on the screen that is now live.
        manage = Robolectric.buildActivity(EntResumeManage.class).setup().recreate().get();
        waitFor(() -> fragment(manage, EntResumeAccept.class) != null);
        ListView lv = (ListView) fragment(manage, EntResumeAccept.class).getView().findViewById(R.id.lv);
        waitRows(lv, 1);
        tap(row(lv, 0), R.id.btn_update);
        UpdateState us = follow(manage, UpdateState.class);
        click(us, R.id.ll_jy_OK);
        choose(4);
        click(us, R.id.btn_save);
        waitFor(us::isFinishing);
        returnResult(manage, us);
        waitFor(() -> Data.jy_ok[4].equals(text(row(lv, 0), R.id.tv_jy_OK)));
    }

    /** Leaving resume management before its three lists arrive shows no error. */
    @Test
    public void leaveBeforeLists() {
        synchronized (server) { // the server answers once the screen has gone
            Robolectric.buildActivity(EntResumeManage.class).setup().pause().stop().destroy();
        }
        // settle() lets the held-back answers arrive after the lock is released; no toast means
        // none of them showed an error on the destroyed screen.
        settle();
        assertNull(toast());
    }
}
