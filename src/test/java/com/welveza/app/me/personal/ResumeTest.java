/*
 * Tests the resume screens of a personal account: the resume list with refresh, preview,
 * select-all and delete; creating a resume through its base-info and work-experience sub-screens;
 * and editing an existing one. Child screens are started for a result, so the tests open them with
 * follow and hand their results back with back, in the order the screens were opened. Rows are
 * seeded and checked with JobManageTest's server helpers, which return the server's own objects,
 * so later checks on job and old see the app's writes.
 */
package com.welveza.app.me.personal;

import static com.welveza.app.me.personal.JobManageTest.add;
import static com.welveza.app.me.personal.JobManageTest.confirm;
import static com.welveza.app.me.personal.JobManageTest.fromMe;
import static com.welveza.app.me.personal.JobManageTest.has;
import static com.welveza.app.me.personal.JobManageTest.newUser;
import static com.welveza.app.me.personal.JobManageTest.t;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.welveza.app.AppTest;
import com.welveza.app.R;
import com.welveza.app.talent.TalentDetail;
import com.welveza.app.views.EditActivity;
import com.welveza.app.views.EditTextActivity;
import com.welveza.app.views.ListActivity;
import com.welveza.app.views.ListActivity2;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class ResumeTest extends AppTest {
    /**
     * A date in the /Date(...)/ form, seeded as the old value that a refresh must replace.
     */
    private static final String OLD = "/Date(1500000000000)/";

    /** Hands the result of a finished screen to the screen that started it (request code found by its start intent). */
    private static void back(Activity from, Activity finished) {
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Taps the row, types the text into the editor it opens (EditActivity or EditTextActivity), saves it. */
    private static void edit(Activity a, int row, String text) {
        click(a, row);
        // peek leaves the started intent queued for follow; the class it names decides which
        // editor and which input id are used.
        boolean multi = shadowOf(a).peekNextStartedActivity().getComponent().getClassName().equals(EditTextActivity.class.getName());
        Activity e = multi ? follow(a, EditTextActivity.class) : follow(a, EditActivity.class);
        type(e, multi ? R.id.et_text : R.id.et_name, text);
        click(e, R.id.btn_save);
        back(a, e);
    }

    private static void item(Activity a, int position) {
        ListView lv = a.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter() != null);
        shadowOf(lv).performItemClick(position);
    }

    /** Taps the row and picks the two levels in ListActivity / ListActivity2. */
    private static void choose(Activity a, int row, int first, int second) {
        click(a, row);
        ListActivity l1 = follow(a, ListActivity.class);
        item(l1, first);
        // The first tap in ListActivity opens ListActivity2 for the second level; only
        // ListActivity's result is handed back to the caller.
        item(follow(l1, ListActivity2.class), second);
        back(a, l1);
    }

    /** Sets the columns of the shown picker and confirms. */
    private static void pick(int... values) {
        Dialog d = ShadowDialog.getLatestDialog();
        int[] ids = {OptionsPickerView.ID_OPTIONS1, OptionsPickerView.ID_OPTIONS2, OptionsPickerView.ID_OPTIONS3};
        // Sets the given picker columns in order and submits; columns with no value keep their
        // position.
        for (int i = 0; i < values.length; i++) ((NumberPicker) d.findViewById(ids[i])).setValue(values[i]);
        d.findViewById(OptionsPickerView.ID_SUBMIT).performClick();
    }

    private static void choice(Activity a, int row, int item) {
        click(a, row);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    private static void assertRow(JSONObject row, Object... kv) {
        // Each expected value is turned into a string and compared with the row's string value, so
        // numbers and booleans can be passed directly; the key is the failure message.
        for (int i = 0; i < kv.length; i += 2) assertEquals((String) kv[i], String.valueOf(kv[i + 1]), row.getString((String) kv[i]));
    }

    /** Fills a work item (company, years, industry, post, department, description) and saves it. */
    private static void fillWork(WorkExperAdd w) {
        edit(w, R.id.ll_jw_CName, "甲公司");
        click(w, R.id.ll_jw_StoEyear);
        // Year columns count from 1927, so 2015-1927 = 88 and 2019-1927 = 92 select the years that
        // are later saved as 2015-2019.
        pick(2015 - 1927, 2019 - 1927);
        // Industry first level 1 and second level 0, checked later on the server as the saved
        // jw_DHY and jw_XHY.
        choose(w, R.id.ll_jw_DHY, 1, 0);
        edit(w, R.id.ll_jw_Wname, "工程师");
        edit(w, R.id.ll_jw_BM, "研发部");
        edit(w, R.id.ll_jw_About, "设计产品");
        click(w, R.id.btn_save);
        // The save finishes the screen; callers still hand its result back.
        waitFor(w::isFinishing);
    }

    private static ListView loaded(ResumeManage rm) {
        ListView lv = rm.findViewById(R.id.lv);
        // The adapter is set only once the list request has been answered.
        waitFor(() -> lv.getAdapter() != null);
        return lv;
    }

    /** The resume list: manage before it has loaded does nothing; refresh (server date bumped), view as others see it, manage mode, delete after confirming. */
    @Test
    public void resumeList() {
        int me = newUser();
        JSONObject job = add("job", "jjID", "jpID", me, "jj_Name", "简历A", "jj_ZWName", "技术-软件工程师", "jj_RDate", OLD);
        int jj = job.getIntValue("jjID");
        add("work", "jwID", "jjID", jj, "jpID", me, "jw_CName", "乙公司", "jw_StoEyear", "2010-2014");
        ResumeManage rm;
        // While the server's monitor is held the list cannot arrive, so this manage click lands
        // before loading and must do nothing. The later manage click turning manage mode on shows
        // that it did nothing.
        synchronized (server) {
            rm = fromMe(R.id.ll_resume_manage, ResumeManage.class);
            click(rm, R.id.btn_manage);
        }
        ListView lv = loaded(rm);
        assertEquals(1, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("简历A", t(row, R.id.tv_jj_Name));
        // The shown date is kept to compare with the refreshed row.
        String date = t(row, R.id.tv_jj_RDate);

        row.findViewById(R.id.btn_refresh).performClick();
        waitFor(() -> "刷新成功".equals(toast()));
        // job is the server's row object, so the new refresh date shows here.
        assertNotEquals(OLD, job.getString("jj_RDate"));
        // A new row view is bound, because row still holds the old values.
        assertNotEquals(date, t(lv.getAdapter().getView(0, null, lv), R.id.tv_jj_RDate));

        row.findViewById(R.id.btn_view).performClick();
        TalentDetail td = follow(rm, TalentDetail.class);
        waitFor(() -> "技术-软件工程师".equals(text(td, R.id.tv_jj_ZWName)));
        assertEquals(View.VISIBLE, td.findViewById(R.id.ll_contact).getVisibility());

        click(rm, R.id.btn_manage);
        assertEquals(View.VISIBLE, rm.findViewById(R.id.ll_manage_container).getVisibility());
        // Select all must give the newly bound row a visible, checked box.
        click(rm, R.id.cb_select_all);
        row = lv.getAdapter().getView(0, null, lv);
        CheckBox cb = row.findViewById(R.id.cb_selected);
        assertTrue(cb.getVisibility() == View.VISIBLE && cb.isChecked());
        row.findViewById(R.id.btn_delete).performClick();
        confirm();
        waitFor(() -> lv.getAdapter().getCount() == 0);
        assertFalse(has("job", o -> o.getIntValue("jjID") == jj));
        // Deleting the resume also removes its work items from the server.
        assertFalse(has("work", o -> o.getIntValue("jjID") == jj));
    }

    /** Adding a resume: refused without base information, back from base information asks after a work years or place change alone, the work list opens from its own empty answer, then name, base information and a work item saved on the server. */
    @Test
    public void addResume() {
        int me = newUser();
        ResumeManage rm = fromMe(R.id.ll_resume_manage, ResumeManage.class);
        loaded(rm);
        click(rm, R.id.btn_add_resume);
        ResumeAdd add = follow(rm, ResumeAdd.class);
        // The default name is built from the account name that newUser set.
        assertEquals("李明-的求职简历", text(add, R.id.tv_jj_Name));
        click(add, R.id.btn_save);
        assertEquals("请完善基本信息", toast());
        edit(add, R.id.tv_edit, "我的简历");
        assertEquals("我的简历", text(add, R.id.tv_jj_Name));

        click(add, R.id.ll_base_infor);
        ResumeBaseInfor years = follow(add, ResumeBaseInfor.class);
        // A change to work years alone, followed by back, keeps the screen open; the next block
        // does the same with the place alone.
        choice(years, R.id.ll_jj_WYear, 1);
        click(years, R.id.ib_back);
        assertFalse(years.isFinishing());
        click(add, R.id.ll_base_infor);
        ResumeBaseInfor place = follow(add, ResumeBaseInfor.class);
        click(place, R.id.ll_jj_PC);
        pick(0, 1, 1);
        click(place, R.id.ib_back);
        assertFalse(place.isFinishing());

        click(add, R.id.ll_base_infor);
        ResumeBaseInfor base = follow(add, ResumeBaseInfor.class);
        // The second-level category pick makes the sub-category label visible.
        choose(base, R.id.ll_jj_DHY, 0, 0);
        choose(base, R.id.ll_zwdlb_zwxlb, 1, 2);
        assertEquals(View.VISIBLE, base.findViewById(R.id.tv_zwxlb).getVisibility());
        click(base, R.id.ll_jj_PC);
        pick(0, 1, 1);
        assertEquals("浙江省/杭州市/西湖区", text(base, R.id.tv_jj_PC));
        int[] rows = {R.id.ll_jj_Wfs, R.id.ll_jj_WYear, R.id.ll_jj_OK, R.id.ll_jj_Money, R.id.ll_jj_DZRQ};
        // Each choice row gets the item index at the same position, and the server stores that
        // index; for example, money item 5 shows the range asserted next and is saved as 5.
        int[] picks = {2, 3, 1, 5, 2};
        for (int i = 0; i < rows.length; i++) choice(base, rows[i], picks[i]);
        assertEquals("10000至50000", text(base, R.id.tv_jj_Money));
        // The switch is clicked once and ends up false on the server.
        click(base, R.id.sv_jj_KQY);
        click(base, R.id.btn_save);
        back(add, base);
        // Base information alone gives 50%; adding the work list brings it to 100%.
        assertEquals("完成度50%", text(add, R.id.tv_progress));

        // A WorkExper started with an empty worklistjson extra must show an empty list rather than
        // fail.
        WorkExper empty = launch(WorkExper.class, new Intent(add, WorkExper.class).putExtra("worklistjson", ""));
        assertEquals(0, ((ListView) empty.findViewById(R.id.lv)).getAdapter().getCount());
        click(add, R.id.ll_work_exper);
        WorkExper we = follow(add, WorkExper.class);
        click(we, R.id.btn_add_work_exper);
        WorkExperAdd w = follow(we, WorkExperAdd.class);
        fillWork(w);
        // The new work item reaches the work list only through the result handed back.
        back(we, w);
        assertEquals(1, ((ListView) we.findViewById(R.id.lv)).getAdapter().getCount());
        click(we, R.id.btn_save);
        back(add, we);
        assertEquals("完成度100%", text(add, R.id.tv_progress));

        click(add, R.id.btn_save);
        waitFor(add::isFinishing);
        assertEquals("简历保存成功", toast());
        // A fresh user has no other job rows, so the first match is the resume this test saved.
        JSONObject job = server.db().getJSONArray("job").stream().map(o -> (JSONObject) o)
                .filter(o -> o.getIntValue("jpID") == me).findFirst().get();
        assertRow(job, "jj_Name", "我的简历", "jj_DHY", "IT/互联网", "jj_XHY", "软件开发", "jj_ZWName", "技术-软件工程师",
                "jj_PC", "浙江省/杭州市/西湖区", "jj_Wfs", 2, "jj_WYear", 3, "jj_OK", 1, "jj_Money", 5, "jj_DZRQ", 2,
                "jj_KQY", false, "jj_showName", true);
        JSONObject work = server.db().getJSONArray("work").stream().map(o -> (JSONObject) o)
                .filter(o -> o.getIntValue("jjID") == job.getIntValue("jjID")).findFirst().get();
        // The two picked years are joined with a hyphen, and the work row also carries the user
        // id.
        assertRow(work, "jw_CName", "甲公司", "jw_StoEyear", "2015-2019", "jw_DHY", "制造业", "jw_XHY", "机械制造",
                "jw_Wname", "工程师", "jw_BM", "研发部", "jw_About", "设计产品", "jpID", me);
        // Handing back the add screen's result makes the list reload, and it must reach one row.
        back(rm, add);
        ListView lv = rm.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() == 1);
    }

    /** Editing a resume: name and salary updated; work items edited, added and deleted on the server. */
    @Test
    public void editResume() {
        int me = newUser();
        JSONObject job = add("job", "jjID", "jpID", me, "jj_Name", "简历B", "jj_ZWName", "技术-软件工程师", "jj_DHY", "IT/互联网",
                "jj_XHY", "软件开发", "jj_PC", "浙江省/嘉兴市/南湖区", "jj_Date", OLD, "jj_RDate", OLD);
        int jj = job.getIntValue("jjID");
        JSONObject old = add("work", "jwID", "jjID", jj, "jpID", me, "jw_CName", "乙公司", "jw_StoEyear", "2010-2014",
                "jw_DHY", "IT/互联网", "jw_XHY", "软件开发", "jw_Wname", "程序员", "jw_BM", "研发部", "jw_About", "写代码", "jw_Date", OLD);
        ResumeManage rm = fromMe(R.id.ll_resume_manage, ResumeManage.class);
        ListView lv = loaded(rm);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_edit).performClick();
        ResumeAdd add = follow(rm, ResumeAdd.class);
        assertEquals("编辑简历", text(add, R.id.tv_title));
        // Editing starts only once the latest dialog has stopped showing.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        edit(add, R.id.tv_edit, "新名字");

        click(add, R.id.ll_base_infor);
        ResumeBaseInfor base = follow(add, ResumeBaseInfor.class);
        // The loaded sub-category is shown without being picked again.
        assertEquals("软件工程师", text(base, R.id.tv_zwxlb));
        choice(base, R.id.ll_jj_Money, 6);
        click(base, R.id.btn_save);
        back(add, base);

        click(add, R.id.ll_work_exper);
        WorkExper we = follow(add, WorkExper.class);
        ListView wl = we.findViewById(R.id.lv);
        assertEquals(1, wl.getAdapter().getCount());
        // Tapping a work item opens WorkExperAdd filled with that item's values.
        shadowOf(wl).performItemClick(0);
        WorkExperAdd w = follow(we, WorkExperAdd.class);
        assertEquals("2010-2014", text(w, R.id.tv_jw_StoEyear));
        assertEquals(View.VISIBLE, w.findViewById(R.id.tv_jw_XHY).getVisibility());
        edit(w, R.id.ll_jw_CName, "丙公司");
        click(w, R.id.btn_save);
        waitFor(w::isFinishing);
        back(we, w);
        // old is the server's row: the company name changes and the post keeps its value.
        assertRow(old, "jw_CName", "丙公司", "jw_Wname", "程序员");
        assertEquals("丙公司", t(wl.getAdapter().getView(0, null, wl), R.id.tv_jw_CName));

        click(we, R.id.btn_add_work_exper);
        WorkExperAdd w2 = follow(we, WorkExperAdd.class);
        fillWork(w2);
        back(we, w2);
        // Advancing the main looper by 800 ms runs delayed work before the list count is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        waitFor(() -> wl.getAdapter().getCount() == 2);
        assertTrue(has("work", o -> o.getIntValue("jjID") == jj && "甲公司".equals(o.getString("jw_CName"))));

        // Row 0 is the edited old item, and its id must then be gone from the server.
        wl.getAdapter().getView(0, null, wl).findViewById(R.id.ib_delete).performClick();
        confirm();
        waitFor(() -> wl.getAdapter().getCount() == 1);
        assertFalse(has("work", o -> o.getIntValue("jwID") == old.getIntValue("jwID")));

        click(we, R.id.btn_save);
        back(add, we);
        click(add, R.id.btn_save);
        waitFor(add::isFinishing);
        // Money choice index 6 is stored as 6, and the untouched post name keeps its value.
        assertRow(job, "jj_Name", "新名字", "jj_Money", 6, "jj_ZWName", "技术-软件工程师");
        back(rm, add);
        // The list shows the new name once the add screen's result is handed back.
        waitFor(() -> "新名字".equals(t(lv.getAdapter().getView(0, null, lv), R.id.tv_jj_Name)));
    }
}
