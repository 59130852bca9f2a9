/*
 * Helpers shared by the enterprise-account tests: they add rows to the test server's tables and
 * look rows up, find fragments, list rows and dialogs, and drive editor and picker screens through
 * the UI. company() copies the seed company's row, gives it a new id and user, appends it to the
 * table and logs in; row() and find() add to and read tables in the same locked way. edit, pickTwo
 * and pickPlace each click a row on the calling screen, work the screen that follows and then hand
 * its result back to the caller, so the caller must still be the screen in front.
 */
package com.welveza.app.me.enterprise;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welveza.app.AppTest;
import com.welveza.app.MainActivity;
import com.welveza.app.R;
import com.welveza.app.views.ListActivity;
import com.welveza.app.views.ListActivity2;
import com.welveza.app.views.ThreeList;

import org.robolectric.shadows.ShadowAlertDialog;

/** Steps shared by the enterprise account's tests. */
abstract class EntBase extends AppTest {
    /**
     * Every company made by company() gets this password, so tests can log in again or compare it
     * with the stored jc_Pwd.
     */
    static final String PWD = "pw1234";

    /** A fresh company (the seed company's record with a new id, user, name and e-mail, then kv), logged in. */
    static JSONObject company(Object... kv) {
        JSONObject c;
        // Table reads and writes hold the server's lock, so this find, copy and append sequence
        // cannot interleave with other code that locks server.
        synchronized (server) {
            JSONArray t = server.db().getJSONArray("cuser");
            // Serialising and parsing again gives a deep copy, so changes to c leave the seed row
            // alone; get() throws if no row has jc_User "qiye".
            c = JSON.parseObject(((JSONObject) t.stream().filter(o -> "qiye".equals(((JSONObject) o).getString("jc_User")))
                    .findFirst().get()).toJSONString());
            // nanoTime gives a user name that differs on each call within a run, such as
            // "t123456789".
            String u = "t" + System.nanoTime();
            // The new id is one more than the largest jcID in the table; the seed row guarantees
            // the stream is not empty.
            c.put("jcID", t.stream().mapToInt(o -> ((JSONObject) o).getIntValue("jcID")).max().getAsInt() + 1);
            c.put("jc_User", u);
            c.put("jc_Pwd", PWD);
            c.put("jc_Name", "公司" + u);
            c.put("jc_Email", u + "@mail.example");
            c.put("jc_Cemail", u + "@mail.example");
            // kv holds alternating keys and values applied after the defaults, so
            // company("jc_Cemail", "") blanks the contact e-mail; an odd-length kv throws
            // ArrayIndexOutOfBoundsException.
            for (int i = 0; i < kv.length; i += 2) c.put((String) kv[i], kv[i + 1]);
            t.add(c);
        }
        login(c.getString("jc_User"), PWD, true);
        // The returned object is the one stored in the table, so tests see server-side updates on
        // it directly.
        return c;
    }

    /** Adds a row with the next id to a server table. */
    static JSONObject row(String table, String key, Object... kv) {
        synchronized (server) {
            JSONArray t = server.db().getJSONArray(table);
            JSONObject o = new JSONObject();
            // orElse(0) makes the first row of an empty table get id 1; rows lacking the key count
            // as 0.
            o.put(key, t.stream().mapToInt(x -> ((JSONObject) x).getIntValue(key)).max().orElse(0) + 1);
            for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
            t.add(o);
            return o;
        }
    }

    /**
     * Returns the table's own object or null, which lets tests check deletion with ==.
     */
    static JSONObject find(String table, java.util.function.Predicate<JSONObject> p) {
        synchronized (server) {
            return (JSONObject) server.db().getJSONArray(table).stream().filter(o -> p.test((JSONObject) o)).findFirst().orElse(null);
        }
    }

    /**
     * Only fragments that have a view count, so a non-null result means the fragment's view exists
     * and can be searched.
     */
    static <T> T fragment(FragmentActivity a, Class<T> c) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (c.isInstance(f) && f.getView() != null) return c.cast(f);
        return null;
    }

    /** The me tab of MainActivity after an enterprise login. */
    static Enterprise meTab(MainActivity main) {
        click(main, R.id.rb_menu_me);
        // The fragment appears only after the tab switch, so its arrival is awaited before it is
        // returned.
        waitFor(() -> fragment(main, Enterprise.class) != null);
        return fragment(main, Enterprise.class);
    }

    static void tap(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** A fresh view of row i of a list (its buttons act on that row). */
    static View row(ListView lv, int i) {
        // A null convertView makes the adapter build a new view on each call, so tests call row()
        // again after the data changes instead of keeping an old view.
        return lv.getAdapter().getView(i, null, lv);
    }

    static void waitRows(ListView lv, int n) {
        // Waits for an exact count, which also covers the time before any adapter is set.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == n);
    }

    static AlertDialog dialog() {
        // Always the dialog shown most recently, so confirm() and choose() act on whichever dialog
        // opened last.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void confirm() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    static void choose(int item) {
        // item is the zero-based index in the dialog's item list.
        shadowOf(dialog()).clickOnItem(item);
    }

    /** Opens a text editor from a row, types the value and saves it back. */
    static void edit(Activity from, int rowId, Class<? extends Activity> editor, int field, String value) {
        // The caller's row opens the editor; after save the editor's result is passed back to the
        // caller so the caller can show the value.
        click(from, rowId);
        Activity ed = follow(from, editor);
        type(ed, field, value);
        click(ed, R.id.btn_save);
        returnResult(from, ed);
    }

    /** Picks the first entry on both levels of ListActivity / ListActivity2. */
    static void pickTwo(Activity from, int rowId) {
        click(from, rowId);
        ListActivity l1 = follow(from, ListActivity.class);
        ListView lv1 = (ListView) l1.findViewById(R.id.lv);
        waitFor(() -> lv1.getAdapter() != null);
        shadowOf(lv1).performItemClick(0);
        shadowOf(l1).getNextStartedActivityForResult();
        ListActivity2 l2 = follow(l1, ListActivity2.class);
        ListView lv2 = (ListView) l2.findViewById(R.id.lv);
        waitFor(() -> lv2.getAdapter() != null);
        shadowOf(lv2).performItemClick(0);
        // Picking on the second level finishes both screens, so the result goes back to the caller
        // through l1.
        assertTrue(l1.isFinishing() && l2.isFinishing());
        returnResult(from, l1);
    }

    /** Picks 浙江省/嘉兴市/南湖区 in ThreeList. */
    static void pickPlace(Activity from, int rowId) {
        click(from, rowId);
        ThreeList t = follow(from, ThreeList.class);
        // Takes the first item of each of the three lists in order; with the test data that is
        // 浙江省, 嘉兴市, 南湖区.
        for (int id : new int[]{R.id.lv_1, R.id.lv_2, R.id.lv_3}) shadowOf((ListView) t.findViewById(id)).performItemClick(0);
        returnResult(from, t);
    }
}
