/*
 * Tests a personal account's job management screen, whose fragments list the jobs the user applied
 * for and the jobs the user collected. The class also holds static helpers that other test classes
 * import. These helpers write rows straight into the fake server's tables while holding the
 * server's monitor, create and log in a fresh account, open a screen from the me tab, and find a
 * fragment's list once its adapter is set. Each test seeds the tables it needs, opens job
 * management, presses the row buttons and then checks both the list and the server table.
 */
package com.welveza.app.me.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welveza.app.AppTest;
import com.welveza.app.MainActivity;
import com.welveza.app.R;
import com.welveza.app.enterprise.RecruimentDetailContainer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.Predicate;

public class JobManageTest extends AppTest {

    /** Adds a row to a server table (from the server's template for it, if any) with a new id. */
    static JSONObject add(String table, String key, Object... kv) {
        // The id scan and the insert happen under one hold of the server's monitor, the same lock
        // that has uses.
        synchronized (server) {
            JSONObject tpl = server.db().getJSONObject("new").getJSONObject(table);
            // The template is deep-copied through a JSON round trip, so rows added later share no
            // nested objects with it or with each other.
            JSONObject o = tpl == null ? new JSONObject() : JSON.parseObject(tpl.toJSONString());
            int id = 0;
            // The new id is one more than the largest existing value of the key. For example, ids
            // 3 and 7 give 8, and an empty table gives 1.
            for (Object r : server.db().getJSONArray(table)) id = Math.max(id, ((JSONObject) r).getIntValue(key));
            o.put(key, id + 1);
            // kv alternates keys and values and is applied after the id, so passing the key again
            // overrides the computed id; an odd-length kv throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
            server.db().getJSONArray(table).add(o);
            return o;
        }
    }

    /**
     * Returns true if any row of the table matches the predicate.
     */
    static boolean has(String table, Predicate<JSONObject> p) {
        synchronized (server) {
            return server.db().getJSONArray(table).stream().anyMatch(o -> p.test((JSONObject) o));
        }
    }

    /** A fresh personal account, logged in; returns its jpID. */
    static int newUser() {
        // nanoTime gives each call a different user name, so each login reaches its own account.
        String name = "u" + System.nanoTime();
        int id = add("puser", "jpID", "jp_User", name, "jp_Pwd", "pw1234", "jp_Name", "李明").getIntValue("jpID");
        login(name, "pw1234", false);
        return id;
    }

    /** Opens the me tab and taps the row; returns the screen it opened. */
    static <T extends Activity> T fromMe(int row, Class<T> c) {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb_menu_me);
        // The row exists only once the me fragment has built its view, so the click waits for it.
        waitFor(() -> main.findViewById(row) != null);
        click(main, row);
        return follow(main, c);
    }

    static String t(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void confirm() {
        // Presses the positive button of the newest alert dialog, so it must follow the tap that
        // shows the confirmation.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static ListView list(FragmentActivity a, Class<?> c) {
        // A one-element array lets the lambda store its result, because captured locals must be
        // effectively final.
        ListView[] lv = new ListView[1];
        waitFor(() -> {
            // All fragments are scanned on every poll; a match whose view is still null is
            // skipped, and the last match with a view wins.
            for (Fragment f : a.getSupportFragmentManager().getFragments())
                if (c.isInstance(f) && f.getView() != null) lv[0] = f.getView().findViewById(R.id.lv);
            return lv[0] != null && lv[0].getAdapter() != null;
        });
        return lv[0];
    }

    /** Applied jobs: the row opens the job's detail, collects it (twice: told so), and is deleted after confirming. */
    @Test
    public void appliedJobs() {
        int me = newUser();
        // Seeds one application by this user for post 4 at company 2; the post and company names
        // the row shows come from the server's data for those ids.
        int jy = add("yp", "jyID", "jpost_ID", 4, "jcID", 2, "jpID", me, "jjob_ID", 0).getIntValue("jyID");
        JobManage jm = fromMe(R.id.ll_job_manage, JobManage.class);
        ListView lv = list(jm, JobApply.class);
        assertEquals(1, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("机械设计师", t(row, R.id.tv_jpost_Name));
        assertEquals("杭州云帆机械股份有限公司", t(row, R.id.tv_jc_Name));

        row.findViewById(R.id.btn_view).performClick();
        RecruimentDetailContainer d = follow(jm, RecruimentDetailContainer.class);
        // The detail screen fills its name field after its own request, so both the view and its
        // text are awaited.
        waitFor(() -> d.findViewById(R.id.tv_jp_Name) != null && "机械设计师".equals(text(d, R.id.tv_jp_Name)));

        row.findViewById(R.id.btn_collection).performClick();
        waitFor(() -> "收藏成功".equals(toast()));
        // The first tap stores a collection row for this user and post 4; the second tap is
        // answered with a different toast.
        assertTrue(has("sczw", o -> o.getIntValue("jpID") == me && o.getIntValue("jpostID") == 4));
        row.findViewById(R.id.btn_collection).performClick();
        waitFor(() -> "已经收藏".equals(toast()));

        row.findViewById(R.id.btn_delete).performClick();
        confirm();
        waitFor(() -> lv.getAdapter().getCount() == 0);
        assertEquals("删除成功", toast());
        assertFalse(has("yp", o -> o.getIntValue("jyID") == jy));
    }

    /** Collected jobs: the row opens the job, applies for it with the person's resume, and is deleted after confirming. */
    @Test
    public void collectedJobs() {
        int me = newUser();
        int jj = add("job", "jjID", "jpID", me, "jj_Name", "简历", "jj_ZWName", "技术-软件工程师").getIntValue("jjID");
        int js = add("sczw", "jsID", "jpostID", 2, "jcID", 1, "jpID", me).getIntValue("jsID");
        JobManage jm = fromMe(R.id.ll_job_manage, JobManage.class);
        ListView lv = list(jm, JobCollection.class);
        assertEquals(1, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("网络运维工程师", t(row, R.id.tv_jpost_Name));

        row.findViewById(R.id.btn_view).performClick();
        // The view button is checked only through the intent it starts: the post and company ids
        // of the collection row arrive as the jpid and jcid extras.
        Intent view = shadowOf(jm).getNextStartedActivity();
        assertEquals(RecruimentDetailContainer.class.getName(), view.getComponent().getClassName());
        assertEquals(2, view.getIntExtra("jpid", 0));
        assertEquals(1, view.getIntExtra("jcid", 0));

        row.findViewById(R.id.btn_apply).performClick();
        waitFor(() -> "应聘成功".equals(toast()));
        // The application must link this user, the collected post and the resume seeded above.
        assertTrue(has("yp", o -> o.getIntValue("jpID") == me && o.getIntValue("jpost_ID") == 2 && o.getIntValue("jjob_ID") == jj));

        row.findViewById(R.id.btn_delete).performClick();
        confirm();
        waitFor(() -> lv.getAdapter().getCount() == 0);
        assertFalse(has("sczw", o -> o.getIntValue("jsID") == js));
    }

    /** Leaving the job screens before their lists arrive: the late answers are dropped, with no error shown. */
    @Test
    public void listsArriveAfterLeaving() {
        newUser();
        // The screen is set up, idled and destroyed while the server's monitor is held, so the
        // list answers can only come after destroy; settle lets them through, and no toast may
        // follow.
        synchronized (server) {
            ActivityController<JobManage> c = Robolectric.buildActivity(JobManage.class).setup();
            // Idling the main looper runs the posted startup work, so the list requests go out
            // before the screen is destroyed.
            shadowOf(Looper.getMainLooper()).idle();
            c.pause().stop().destroy();
        }
        settle();
        assertEquals(null, toast());
    }
}
