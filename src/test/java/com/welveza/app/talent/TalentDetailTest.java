/*
 * Robolectric tests of TalentDetail for three viewers: a visitor, an enterprise that has not paid,
 * and one that has paid. They run against the test server's JSON tables in server.db(), which the
 * helpers both read and extend while holding the server's lock. open launches the screen for a
 * jjID and returns once its title has loaded. person and order look up the rows the screen should
 * reflect. In the paid case a first payment attempt must create the order before providerNotifies
 * can name its number and mark it paid; only a second attempt then reveals the contacts.
 */
package com.welveza.app.talent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.welveza.app.AppTest;
import com.welveza.app.Contact;
import com.welveza.app.R;
import com.welveza.app.me.Login;
import com.welveza.app.me.enterprise.EntResumeBuy;
import com.welveza.app.me.enterprise.EntResumeManage;
import com.welveza.app.utils.SPData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class TalentDetailTest extends AppTest {

    /** A new enterprise account (password 123456) shaped like seed qiye; returns its user name. */
    static String newEnterprise() {
        // The nanoTime suffix gives each call a fresh account, so no earlier test's orders belong
        // to it.
        String user = "tc" + System.nanoTime();
        synchronized (server) {
            JSONArray cusers = server.db().getJSONArray("cuser");
            int id = 0;
            // The new jcID is one above the largest present; for example, existing ids 1, 2 and 5
            // give 6.
            for (Object o : cusers) id = Math.max(id, ((JSONObject) o).getIntValue("jcID"));
            // Cloning the first row keeps every other column of an existing enterprise; only the
            // id, user name and password differ.
            JSONObject c = (JSONObject) ((JSONObject) cusers.get(0)).clone();
            c.put("jcID", id + 1);
            c.put("jc_User", user);
            c.put("jc_Pwd", "123456");
            cusers.add(c);
        }
        return user;
    }

    static TalentDetail open(int jjid) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TalentDetail.class).putExtra("jjid", jjid);
        TalentDetail d = launch(TalentDetail.class, i);
        // A non-empty title means the detail reply arrived; settle then lets the remaining rows
        // and views finish before assertions run.
        waitFor(() -> !text(d, R.id.tv_jj_ZWName).isEmpty());
        settle();
        return d;
    }

    static int visibility(TalentDetail d, int id) {
        return d.findViewById(id).getVisibility();
    }

    static JSONObject person(int jjid) {
        synchronized (server) {
            int jpid = 0;
            // Maps the talent to its person through the job table, keeping the last matching jpID;
            // an unknown jjid leaves jpid at 0.
            for (Object o : server.db().getJSONArray("job")) if (((JSONObject) o).getIntValue("jjID") == jjid) jpid = ((JSONObject) o).getIntValue("jpID");
            for (Object o : server.db().getJSONArray("puser")) if (((JSONObject) o).getIntValue("jpID") == jpid) return (JSONObject) o;
        }
        return null;
    }

    static JSONObject order(int jjid) {
        // Userid is the logged-in enterprise's jcID, so only that account's order for the talent
        // is returned, or null when it has none.
        int jcid = SPData.getUserinfo().getInt("Userid");
        synchronized (server) {
            for (Object o : server.db().getJSONArray("orders")) {
                JSONObject r = (JSONObject) o;
                if (r.getIntValue("jcID") == jcid && r.getIntValue("jjID") == jjid) return r;
            }
        }
        return null;
    }

    /** Stands for the payment provider: notifies the server that the order was paid. */
    static void providerNotifies(String orderNumber) throws Exception {
        // The form body reports a successful trade for the given order number; asserting 200 makes
        // a rejected notice fail here, not at a later visibility wait.
        HttpURLConnection c = (HttpURLConnection) new URL("http://www.jobsite.example/appapi/alipay_notify").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("out_trade_no=" + orderNumber + "&trade_status=TRADE_SUCCESS").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    /** A visitor sees no contacts and is offered login and registration; logging in from it reloads with each work row once. */
    @Test
    public void visitorThenLoginFromDetail() {
        TalentDetail d = open(1);
        assertEquals(View.VISIBLE, visibility(d, R.id.ll_reg_login));
        assertEquals(View.GONE, visibility(d, R.id.ll_contact));
        assertEquals(View.GONE, visibility(d, R.id.ll_pay));
        // Besides being hidden, the phone text is empty, so a visitor's view holds no contact
        // value.
        assertEquals("", text(d, R.id.tv_jp_TelorSj));
        assertEquals(person(1).getString("jp_Name"), text(d, R.id.tv_jp_Name));
        int works = 0;
        // The expected row count is read straight from the work table for jjID 1.
        for (Object o : server.db().getJSONArray("work")) if (((JSONObject) o).getIntValue("jjID") == 1) works++;
        LinearLayout list = d.findViewById(R.id.ll_list);
        assertEquals(works, list.getChildCount());

        click(d, R.id.btn_login);
        Login login = follow(d, Login.class);
        type(login, R.id.et_username, newEnterprise());
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login_qiye);
        waitFor(login::isFinishing);
        // Handing Login's result back makes the detail reload; the count checked afterwards shows
        // the reload replaced the work rows rather than appending to them.
        returnResult(d, login);
        waitFor(() -> visibility(d, R.id.ll_reg_login) == View.GONE && visibility(d, R.id.ll_base_infor) == View.VISIBLE);
        settle();
        assertEquals(works, list.getChildCount());
    }

    /** An enterprise that has not bought: pay area, a cancelled payment keeps contacts hidden, the order is 购买中, the contact page. */
    @Test
    public void enterpriseNotBought() {
        login(newEnterprise(), "123456", true);
        TalentDetail d = open(2);
        assertEquals(View.VISIBLE, visibility(d, R.id.ll_pay));
        assertEquals(View.GONE, visibility(d, R.id.ll_contact));
        click(d, R.id.btn_alipay);
        // The first attempt is answered as cancelled, yet it still leaves an order row behind.
        waitFor(() -> "支付取消".equals(toast()));
        settle();
        assertEquals(View.VISIBLE, visibility(d, R.id.ll_pay));
        assertEquals(View.GONE, visibility(d, R.id.ll_contact));
        assertEquals("", text(d, R.id.tv_jp_TelorSj));
        JSONObject order = order(2);
        // js_OK 0 is the state the manage screen shows as 购买中 below.
        assertEquals(0, order.getIntValue("js_OK"));

        EntResumeManage manage = launch(EntResumeManage.class);
        EntResumeBuy buy = (EntResumeBuy) manage.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof EntResumeBuy).findFirst().get();
        ListView lv = buy.getView().findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter() != null);
        // Exactly one row, because the account was created fresh for this test.
        assertEquals(1, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals(order.getString("js_OrdNum"), ((TextView) row.findViewById(R.id.tv_js_OrdNum)).getText().toString());
        assertEquals("状态：购买中", ((TextView) row.findViewById(R.id.tv_js_OK)).getText().toString());

        // The apply button opens Contact even though nothing was bought.
        click(d, R.id.btn_apply);
        assertNotNull(follow(d, Contact.class));
    }

    /** An enterprise that has bought (the provider notified, payment answered paid) sees contacts, calls and mails. */
    @Test
    public void enterpriseBoughtCallsAndMails() throws Exception {
        login(newEnterprise(), "123456", true);
        TalentDetail d = open(2);
        // This cancelled attempt exists to create the order whose number providerNotifies needs.
        click(d, R.id.btn_alipay);
        waitFor(() -> "支付取消".equals(toast()));
        try {
            // The paid answer is set only inside this block; the finally restores it so later
            // tests keep getting cancellations.
            PayTask.answer = "9000";
            providerNotifies(order(2).getString("js_OrdNum"));
            click(d, R.id.btn_alipay);
            waitFor(() -> visibility(d, R.id.ll_contact) == View.VISIBLE);
        } finally {
            PayTask.answer = "6001";
        }
        assertEquals("支付成功", toast());
        // js_OK turned 1 through the notify call, not through the client's answer alone.
        assertEquals(1, order(2).getIntValue("js_OK"));
        assertEquals(View.GONE, visibility(d, R.id.ll_pay));
        JSONObject p = person(2);
        assertEquals(p.getString("jp_TelorSj"), text(d, R.id.tv_jp_TelorSj));
        assertEquals(p.getString("jp_Email"), text(d, R.id.tv_jp_Email));

        click(d, R.id.ll_tel);
        // getNextStartedActivity consumes intents in order, so each click is checked against its
        // own intent.
        Intent dial = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + p.getString("jp_TelorSj"), dial.getDataString());
        click(d, R.id.ll_email);
        Intent mail = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + p.getString("jp_Email"), mail.getDataString());
    }
}
