/*
 * Tests post management in the company's account: adding a post through every editor and picker,
 * with a missing required field refused first; refreshing, viewing, editing and deleting an
 * existing post; and the numeric head-count check with the prompt on leaving. Each test makes a
 * fresh company and reaches PositionManage from the me tab, then checks both the list rows and the
 * post's row in the server table. The add test also looks for the new post in the public job list
 * on the enterprise tab.
 */
package com.welveza.app.me.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welveza.app.MainActivity;
import com.welveza.app.R;
import com.welveza.app.enterprise.RecruimentList;
import com.welveza.app.enterprise.RecruimentModel;
import com.welveza.app.utils.Data;
import com.welveza.app.views.EditActivity;
import com.welveza.app.views.EditTextActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PositionTest extends EntBase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Opens position management from the me tab and returns that screen.
     */
    private static PositionManage manage(MainActivity main) {
        tap(meTab(main).getView(), R.id.ll_position_manage);
        return follow(main, PositionManage.class);
    }

    /** Adding a post with every editor (a missing field refused); it shows in my list and in the public job list. */
    @Test
    public void addPostShowsInMyListAndJobList() {
        JSONObject co = company();
        String name = "职位" + co.getString("jc_User");
        MainActivity main = launch(MainActivity.class);
        PositionManage pm = manage(main);
        ListView lv = (ListView) pm.findViewById(R.id.lv);
        // A new company has no posts, so this waits for the list to load with zero rows.
        waitRows(lv, 0);

        click(pm, R.id.btn_add);
        PositionAdd add = follow(pm, PositionAdd.class);
        edit(add, R.id.ll_jp_Name, EditActivity.class, R.id.et_name, name);
        edit(add, R.id.ll_jp_Rnum, EditActivity.class, R.id.et_name, "3");
        edit(add, R.id.ll_jp_About, EditTextActivity.class, R.id.et_text, "负责开发");
        // On the industry row the two levels give jp_DHY IT/互联网 and jp_XHY 软件开发; on the jp_T1 row
        // they give 管理-总经理.
        pickTwo(add, R.id.ll_jp_DHY);
        pickTwo(add, R.id.ll_jp_T1);
        pickPlace(add, R.id.ll_jp_PC);
        click(add, R.id.ll_jp_Money);
        choose(4);
        click(add, R.id.ll_jp_XZ);
        choose(1);
        click(add, R.id.ll_jp_OK);
        choose(0);
        click(add, R.id.ll_jp_LDate);
        // The picker's months start at zero, so updateDate(2031, 0, 15) is 15 January, shown as
        // 2031-01-15.
        AlertDialog d = dialog();
        ((DatePicker) d.findViewById(R.id.datepicker)).updateDate(2031, 0, 15);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "2031-01-15".equals(text(add, R.id.tv_jp_LDate)));
        assertEquals(Data.jj_Money[4], text(add, R.id.tv_jp_Money));

        click(add, R.id.btn_save);
        // jp_YaoQiu is still empty, so the save is refused and the screen stays open.
        assertEquals("请填写岗位要求", toast());
        assertFalse(add.isFinishing());
        edit(add, R.id.ll_jp_YaoQiu, EditTextActivity.class, R.id.et_text, "本科");
        click(add, R.id.btn_save);
        waitFor(add::isFinishing);
        JSONObject p = find("post", o -> name.equals(o.getString("jp_Name")));
        assertEquals(co.getIntValue("jcID"), p.getIntValue("jcID"));
        // Choices are stored by index (money 4, type 1, state 0), and the place is stored as one
        // string joined with "/".
        assertEquals("3 IT/互联网 软件开发 管理-总经理 浙江省/嘉兴市/南湖区 4 1 0 2031-01-15 负责开发 本科",
                String.join(" ", p.getString("jp_Rnum"), p.getString("jp_DHY"), p.getString("jp_XHY"), p.getString("jp_T1"), p.getString("jp_PC"),
                        p.getString("jp_Money"), p.getString("jp_XZ"), p.getString("jp_OK"), p.getString("jp_LDate"), p.getString("jp_About"),
                        p.getString("jp_YaoQiu")));

        returnResult(pm, add);
        waitRows(lv, 1);
        assertEquals(name, text(row(lv, 0), R.id.tv_jp_Name));
        assertEquals("浙江省/嘉兴市/南湖区", text(row(lv, 0), R.id.tv_jp_PC));

        click(main, R.id.rb_menu_enterprise);
        waitFor(() -> fragment(main, RecruimentList.class) != null);
        ListView jobs = (ListView) fragment(main, RecruimentList.class).getView().findViewById(R.id.lv);
        // The public list may hold other entries in any order, so every item is scanned for a
        // model with this name.
        waitFor(() -> {
            ListAdapter a = jobs.getAdapter();
            for (int i = 0; a != null && i < a.getCount(); i++)
                if (a.getItem(i) instanceof RecruimentModel && name.equals(((RecruimentModel) a.getItem(i)).getJp_Name())) return true;
            return false;
        });
    }

    /** My post: refreshed, viewed, edited (name and state) and deleted after a confirmation. */
    @Test
    public void refreshViewEditAndDeletePost() {
        JSONObject co = company();
        // jp_RefreshNum 0 lets the refresh be seen as 1, and the old fixed dates let today's
        // refresh date be told apart.
        JSONObject p = row("post", "jpID", "jcID", co.getIntValue("jcID"), "jp_Name", "测试工程师", "jp_Rnum", 2, "jp_XZ", 2,
                "jp_PC", "浙江省/嘉兴市/南湖区", "jp_WebSite", "jiaxing", "jp_DHY", "IT/互联网", "jp_XHY", "软件开发", "jp_Money", 3,
                "jp_LDate", "2031-01-15", "jp_SeeNum", 7, "jp_RefreshNum", 0, "jp_RefreshDate", "/Date(1500000000000)/", "jp_OK", 0,
                "jp_About", "测试", "jp_YaoQiu", "细心", "jp_Date", "/Date(1500000000000)/", "jp_PostNum", "", "jp_T1", "技术-测试", "jp_T2", 0);
        MainActivity main = launch(MainActivity.class);
        PositionManage pm = manage(main);
        ListView lv = (ListView) pm.findViewById(R.id.lv);
        waitRows(lv, 1);
        assertEquals("7", text(row(lv, 0), R.id.tv_jp_SeeNum));

        tap(row(lv, 0), R.id.btn_refresh);
        waitFor(() -> p.getIntValue("jp_RefreshNum") == 1 && "刷新成功".equals(toast()));
        // The row's refresh date must start with today's date in yyyy-MM-dd form.
        assertTrue(text(row(lv, 0), R.id.tv_jp_RefreshDate).startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));

        tap(row(lv, 0), R.id.btn_view);
        PositionView view = follow(pm, PositionView.class);
        waitFor(() -> "测试工程师".equals(text(view, R.id.tv_jp_Name)));
        // The money and type labels come from Data.jj_Money[3] and Data.jj_Wfs[2], the labels for
        // the stored indexes.
        assertEquals(Data.jj_Money[3] + " 招2人 " + Data.jj_Wfs[2] + " IT/互联网 软件开发 截止2031-01-15 细心",
                String.join(" ", text(view, R.id.tv_jp_Money), text(view, R.id.tv_jp_Rnum), text(view, R.id.tv_jp_XZ),
                        text(view, R.id.tv_jp_DHY), text(view, R.id.tv_jp_LDate), text(view, R.id.tv_jp_YaoQiu)));

        tap(row(lv, 0), R.id.btn_edit);
        PositionAdd add = follow(pm, PositionAdd.class);
        assertEquals("测试工程师", text(add, R.id.tv_jp_Name));
        edit(add, R.id.ll_jp_Name, EditActivity.class, R.id.et_name, "高级测试工程师");
        click(add, R.id.ll_jp_OK);
        choose(1);
        click(add, R.id.btn_save);
        waitFor(add::isFinishing);
        assertEquals("高级测试工程师", p.getString("jp_Name"));
        assertEquals(1, p.getIntValue("jp_OK"));
        // Saving an edit leaves the creation date and untouched fields such as jp_YaoQiu as they
        // were.
        assertEquals("/Date(1500000000000)/", p.getString("jp_Date"));
        assertEquals("细心", p.getString("jp_YaoQiu"));
        returnResult(pm, add);
        waitFor(() -> "高级测试工程师".equals(text(row(lv, 0), R.id.tv_jp_Name)));

        tap(row(lv, 0), R.id.btn_delete);
        confirm();
        waitRows(lv, 0);
        assertEquals("删除成功", toast());
        assertNull(find("post", o -> o == p));
    }

    /** A head count that is not a number is refused; leaving with unsaved changes asks first. */
    @Test
    public void headCountMustBeDigitsAndUnsavedBackAsks() {
        company();
        PositionManage pm = manage(launch(MainActivity.class));
        click(pm, R.id.btn_add);
        PositionAdd add = follow(pm, PositionAdd.class);
        edit(add, R.id.ll_jp_Rnum, EditActivity.class, R.id.et_name, "三");
        assertEquals("招聘人数请填写数字", toast());
        // "三" is not digits, so the edit is refused with a toast and the field stays empty.
        assertEquals("", text(add, R.id.tv_jp_Rnum));
        click(add, R.id.ib_back);
        // Back does not leave at once: a dialog opens, and only confirming it finishes the screen.
        assertFalse(add.isFinishing());
        confirm();
        waitFor(add::isFinishing);
    }
}
