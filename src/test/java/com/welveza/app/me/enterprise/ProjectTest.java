/*
 * Drives one enterprise project through its whole life in a single test. The add screen refuses a
 * save until the details field is filled. The saved row then appears on the server, in the manage
 * list with today's date and in the public project list, and is opened in the detail screen,
 * changed in the editor and removed after a confirmed delete. The server object p found after the
 * add is checked again after the edit and the delete, so those checks rely on the app writing to
 * that same row.
 */
package com.welveza.app.me.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welveza.app.MainActivity;
import com.welveza.app.R;
import com.welveza.app.enterprise.ProjectDetail;
import com.welveza.app.enterprise.ProjectList;
import com.welveza.app.enterprise.ProjectModel;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ProjectTest extends EntBase {

    /**
     * Reads the text of a TextView found under a list row; the cast throws if the id names another
     * kind of view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A project added (missing details refused), in my list and the public list, viewed, edited and deleted. */
    @Test
    public void addViewEditAndDeleteProject() {
        JSONObject co = company();
        // The title is built from the company's user name, which ties the later lookups by title
        // to this company's project.
        String title = "项目" + co.getString("jc_User");
        MainActivity main = launch(MainActivity.class);
        tap(meTab(main).getView(), R.id.ll_project_manage);
        ProjectManage pm = follow(main, ProjectManage.class);
        ListView lv = (ListView) pm.findViewById(R.id.lv);
        // The manage list must start empty, so the later waits for one row and then zero rows
        // measure this test's project alone.
        waitRows(lv, 0);

        click(pm, R.id.btn_add);
        ProjectAdd add = follow(pm, ProjectAdd.class);
        type(add, R.id.et_jp_Title, title);
        type(add, R.id.et_jp_rcJob, "Java工程师2名");
        click(add, R.id.btn_save);
        // Title and job are filled but details are empty, so the save is refused with a toast and
        // the add screen stays open.
        assertEquals("请填写项目详情", toast());
        assertFalse(add.isFinishing());
        type(add, R.id.et_jp_Info, "定制开发");
        click(add, R.id.btn_save);
        waitFor(add::isFinishing);
        // The matching server row is kept in p and checked again after the edit and the delete.
        JSONObject p = find("project", o -> title.equals(o.getString("jp_Title")));
        assertEquals(co.getIntValue("jcID"), p.getIntValue("jcID"));
        assertEquals("Java工程师2名 定制开发", p.getString("jp_rcJob") + " " + p.getString("jp_Info"));
        // The add screen's result is handed back to the manage screen before waiting for its list
        // to show the new row.
        returnResult(pm, add);
        waitRows(lv, 1);
        View r = row(lv, 0);
        assertEquals(title + " " + co.getString("jc_Name") + " " + new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                text(r, R.id.tv_jp_Title) + " " + text(r, R.id.tv_jc_Name) + " " + text(r, R.id.tv_jp_Date));

        ProjectList pl = launch(ProjectList.class);
        ListView all = (ListView) pl.findViewById(R.id.lv);
        // The public list can hold other companies' projects, so it is searched for a ProjectModel
        // with this title instead of counting rows; a null adapter counts as not loaded yet.
        waitFor(() -> {
            ListAdapter a = all.getAdapter();
            for (int i = 0; a != null && i < a.getCount(); i++)
                if (a.getItem(i) instanceof ProjectModel && title.equals(((ProjectModel) a.getItem(i)).getJp_Title())) return true;
            return false;
        });

        tap(row(lv, 0), R.id.btn_view);
        ProjectDetail detail = follow(pm, ProjectDetail.class);
        waitFor(() -> title.equals(text(detail, R.id.tv_jp_Title)));
        assertEquals(co.getString("jc_Name") + " Java工程师2名 定制开发",
                text(detail, R.id.tv_jc_Name) + " " + text(detail, R.id.tv_jp_rcJob) + " " + text(detail, R.id.tv_jp_Info));

        tap(row(lv, 0), R.id.btn_edit);
        ProjectAdd ed = follow(pm, ProjectAdd.class);
        assertEquals(title, text(ed, R.id.et_jp_Title));
        type(ed, R.id.et_jp_Title, title + "二期");
        click(ed, R.id.btn_save);
        waitFor(ed::isFinishing);
        // p is the object found after the add, so these checks pass only if the edit rewrites that
        // row; the details field, which was not touched, must keep its value.
        assertEquals(title + "二期", p.getString("jp_Title"));
        assertEquals("定制开发", p.getString("jp_Info"));
        returnResult(pm, ed);
        waitFor(() -> (title + "二期").equals(text(row(lv, 0), R.id.tv_jp_Title)));

        tap(row(lv, 0), R.id.btn_delete);
        confirm();
        waitRows(lv, 0);
        assertEquals("删除成功", toast());
        // The comparison is by identity: that exact row object must be gone from the table, not
        // just some row with the same title.
        assertNull(find("project", o -> o == p));
    }
}
