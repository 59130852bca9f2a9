package com.welveza.app.enterprise;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welveza.app.AppTest;
import com.welveza.app.MainActivity;
import com.welveza.app.R;
import com.welveza.app.utils.SPData;

import org.junit.Before;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the job tests: test posts in the store and the job list tab. */
abstract class JobsBase extends AppTest {
    MainActivity main;
    RecruimentList list;

    /** The site of the test posts, chosen before the list opens, so that other lists keep their rows. */
    static final String SITE = "huzhou";

    /** Adds a post of company 1 on SITE to the server's store (test data), refreshed days ago. */
    static JSONObject post(String name, String dhy, String xhy, int money, int xz, int daysAgo) {
        synchronized (server) {
            JSONArray t = server.db().getJSONArray("post");
            JSONObject p = (JSONObject) t.getJSONObject(0).clone();
            int id = 0;
            for (Object o : t) id = Math.max(id, ((JSONObject) o).getIntValue("jpID"));
            p.put("jpID", id + 1);
            p.put("jcID", 1);
            p.put("jp_Name", name);
            p.put("jp_DHY", dhy);
            p.put("jp_XHY", xhy);
            p.put("jp_Money", money);
            p.put("jp_XZ", xz);
            p.put("jp_OK", 0);
            p.put("jp_WebSite", SITE);
            p.put("jp_RefreshDate", "/Date(" + (System.currentTimeMillis() - daysAgo * 86400000L) + ")/");
            t.add(p);
            return p;
        }
    }

    @Before
    public void setUp() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        SPData.getConfig().putString("domain", SITE);
        SPData.getConfig().putString("city", "湖州");
    }

    void openList() {
        click(main, R.id.rb_menu_enterprise);
        waitFor(() -> (list = find()) != null && list.getView() != null);
    }

    RecruimentList find() {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof RecruimentList) return (RecruimentList) f;
        return null;
    }

    ListView lv() {
        return (ListView) list.getView().findViewById(R.id.lv);
    }

    List<RecruimentModel> rows() {
        List<RecruimentModel> r = new ArrayList<>();
        Adapter a = lv().getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++)
            if (a.getItem(i) instanceof RecruimentModel) r.add((RecruimentModel) a.getItem(i));
        return r;
    }

    List<String> names() {
        List<String> n = new ArrayList<>();
        for (RecruimentModel m : rows()) n.add(m.getJp_Name());
        return n;
    }

    /** Types a keyword into the list's search field and presses Enter. */
    void search(String key) {
        EditText et = (EditText) main.findViewById(R.id.et_pkey);
        et.setText(key);
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }
}
