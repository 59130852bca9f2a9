/*
 * Exercises the account screens against the test server's store and SPData's userinfo. It covers
 * personal and enterprise registration, login as each account kind from the me tab, the
 * forgotten-password page, logout, declining to register and changing a password. Screens are
 * launched one by one, and a result is passed back with deliver, using the intent taken by
 * request. request also checks the request code. row reads what the server stored, and SPData
 * shows what the app kept about the login.
 */
package com.welveza.app.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welveza.app.AppTest;
import com.welveza.app.MainActivity;
import com.welveza.app.R;
import com.welveza.app.home.Home;
import com.welveza.app.me.enterprise.Enterprise;
import com.welveza.app.me.enterprise.EnterpriseReg;
import com.welveza.app.me.personal.ModifyPassword;
import com.welveza.app.me.personal.Personal;
import com.welveza.app.me.personal.PersonalReg;
import com.welveza.app.nohttp.WebApi;
import com.welveza.app.talent.TalentDetail;
import com.welveza.app.utils.SPData;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class AccountTest extends AppTest {

    private static JSONObject row(String table, String key, String user) {
        for (int i = 0; i < server.db().getJSONArray(table).size(); i++) {
            JSONObject o = server.db().getJSONArray(table).getJSONObject(i);
            // Returns the first row of the table whose key column equals user, or null. user must
            // not be null since equals is called on it.
            if (user.equals(o.getString(key))) return o;
        }
        return null;
    }

    private static void fill(Activity a, int[] ids, String... values) {
        // Pairs ids[i] with values[i], so values needs at least as many entries as ids.
        for (int i = 0; i < ids.length; i++) type(a, ids[i], values[i]);
    }

    /**
     * Both arrays hold the form fields in the same order: user name, mobile, password, repeated
     * password, email. fill then takes its values in that order.
     */
    private static final int[] PERSONAL = {R.id.at_jp_User, R.id.at_mobile, R.id.at_jp_Pwd, R.id.at_jp_Pwd2, R.id.at_jp_Email};
    private static final int[] COMPANY = {R.id.at_jc_User, R.id.at_mobile, R.id.at_jc_Pwd, R.id.at_jc_checkPwd, R.id.at_jc_Email};

    /** Login → 注册 → the register choice. */
    private static RegisterSelect registerSelect(Login login) {
        click(login, R.id.tv_reg);
        return follow(login, RegisterSelect.class);
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> c) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return c.cast(f);
        return null;
    }

    private static boolean homeShown(MainActivity main) {
        Home home = fragment(main, Home.class);
        int red = main.getResources().getColor(R.color.colorRed);
        // Home is shown only when its fragment is visible, the home tab is colorRed and the me tab
        // is not.
        return !home.isHidden() && ((RadioButton) main.findViewById(R.id.rb_menu_home)).getCurrentTextColor() == red
                && ((RadioButton) main.findViewById(R.id.rb_menu_me)).getCurrentTextColor() != red;
    }

    /** Takes the screen {@code from} started for a result, checks its request code. */
    private static Intent request(Activity from, Class<?> c, int code) {
        ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(c.getName(), r.intent.getComponent().getClassName());
        // The mask keeps the low 16 bits, where the request code sits even when a fragment inside
        // the activity asked for the result.
        assertEquals(code, r.requestCode & 0xffff);
        return r.intent;
    }

    private static void deliver(Activity to, Intent request, Activity finished) {
        // Passes the finished screen's result code and data to the waiting screen, the way the
        // platform would on its return.
        shadowOf(to).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        waitFor(() -> true);
    }

    /** Logged in as geren, opens the me tab, confirms 退出登录; returns the Login it opened. */
    private static Login logOutFromPersonal(MainActivity main) {
        click(main, R.id.rb_menu_me);
        waitFor(() -> fragment(main, Personal.class) != null && fragment(main, Personal.class).isVisible());
        fragment(main, Personal.class).getView().findViewById(R.id.ll_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        // Confirming the dialog clears the login flag and the stored userinfo before Login is
        // opened.
        assertFalse(SPData.getUserinfo().getBoolean("is_login", false));
        assertNull(SPData.getUserinfo().getString("userinfo"));
        // The me tab asks for Login with request code 4 after a logout, not code 3 as before a
        // login.
        return launch(Login.class, request(main, Login.class, 4));
    }

    /** Personal registration: mismatched passwords refused, then stored; both screens close, Login stays for the login. */
    @Test
    public void personalRegistration() {
        Login login = launch(Login.class);
        RegisterSelect select = registerSelect(login);
        click(select, R.id.btn_personal_reg);
        PersonalReg reg = follow(select, PersonalReg.class);
        String user = "p" + System.nanoTime();
        // The repeated password differs on purpose, so the first submit must be refused without
        // writing the store.
        fill(reg, PERSONAL, user, "13800000000", "pw1234", "pw9999", user + "@mail.example");
        click(reg, R.id.btn_reg);
        settle();
        assertEquals("两次密码输入不一样", toast());
        assertNull(row("puser", "jp_User", user));
        assertFalse(reg.isFinishing());

        // Only the repeat field is retyped; the other fields keep their values from the first
        // attempt.
        type(reg, R.id.at_jp_Pwd2, "pw1234");
        click(reg, R.id.btn_reg);
        waitFor(reg::isFinishing);
        assertEquals("注册成功，请登录", toast());
        assertTrue(select.isFinishing());
        // Registration closes itself and the register choice but not Login. The user is not logged
        // in and must log in with the new account.
        assertFalse(login.isFinishing());
        assertFalse(SPData.getUserinfo().getBoolean("is_login", false));
        JSONObject u = row("puser", "jp_User", user);
        assertEquals("pw1234", u.getString("jp_Pwd"));
        assertEquals(user + "@mail.example", u.getString("jp_Email"));
        assertEquals("13800000000", u.getString("jp_TelorSj"));
    }

    /** Enterprise registration from the register choice (asks to log in) and from a talent's detail (logs in, reloads the detail). */
    @Test
    public void enterpriseRegistration() {
        Login login = launch(Login.class);
        RegisterSelect select = registerSelect(login);
        click(select, R.id.btn_enterprise_reg);
        EnterpriseReg reg = follow(select, EnterpriseReg.class);
        String user = "c" + System.nanoTime();
        // pw1 and pw2 differ, so the first submit is refused and no cuser row is written.
        fill(reg, COMPANY, user, "13900000000", "pw1", "pw2", user + "@mail.example");
        click(reg, R.id.btn_reg);
        settle();
        assertEquals("两次密码输入不一样", toast());
        assertNull(row("cuser", "jc_User", user));
        type(reg, R.id.at_jc_checkPwd, "pw1");
        click(reg, R.id.btn_reg);
        waitFor(reg::isFinishing);
        assertEquals("注册成功，请登录", toast());
        assertTrue(select.isFinishing());
        assertEquals("pw1", row("cuser", "jc_User", user).getString("jc_Pwd"));
        assertFalse(SPData.getUserinfo().getBoolean("is_login", false));

        // Still logged out, the talent detail shows the register/login row and hides the contact
        // row.
        TalentDetail detail = launch(TalentDetail.class, new Intent().setClass(login, TalentDetail.class).putExtra("jjid", 1));
        waitFor(() -> !text(detail, R.id.tv_jj_ZWName).isEmpty());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_reg_login).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_contact).getVisibility());
        click(detail, R.id.btn_reg);
        // From the talent detail, EnterpriseReg is started for result with request code 3.
        Intent next = request(detail, EnterpriseReg.class, 3);
        EnterpriseReg reg2 = launch(EnterpriseReg.class, next);
        // Opened from a detail, the form hides its login link.
        assertEquals(View.GONE, reg2.findViewById(R.id.tv_login).getVisibility());
        String user2 = "c" + System.nanoTime();
        fill(reg2, COMPANY, user2, "13900000001", "pw3", "pw3", user2 + "@mail.example");
        click(reg2, R.id.btn_reg);
        waitFor(reg2::isFinishing);
        // Here registration also logs in: result 3, account_type 1 for an enterprise, and Userid
        // taken from the new jcID.
        assertEquals(3, shadowOf(reg2).getResultCode());
        assertTrue(SPData.getUserinfo().getBoolean("is_login", false));
        assertEquals(1, SPData.getUserinfo().getInt("account_type"));
        assertEquals(row("cuser", "jc_User", user2).getIntValue("jcID"), SPData.getUserinfo().getInt("Userid"));
        assertEquals(user2, JSON.parseObject(SPData.getUserinfo().getString("userinfo")).getString("jc_User"));

        // Delivering the result makes the detail reload as logged in. The pay row appears and the
        // register/login row hides, while the contact row stays hidden.
        deliver(detail, next, reg2);
        waitFor(() -> detail.findViewById(R.id.ll_pay).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.ll_reg_login).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_base_infor).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_contact).getVisibility());
    }

    /** The me tab asks for a login; a wrong password is refused; each kind stores its account and shows its me page. */
    @Test
    public void loginEachKindFromMeTab() {
        // Each entry holds login name, table, user column and id column, so one loop body checks
        // both account kinds.
        String[][] kinds = {{"geren", "puser", "jp_User", "jpID"}, {"qiye", "cuser", "jc_User", "jcID"}};
        for (String[] k : kinds) {
            boolean enterprise = k[0].equals("qiye");
            // The userinfo is cleared so each kind starts logged out, and the me tab must ask for
            // Login.
            SPData.getUserinfo().clear();
            MainActivity main = launch(MainActivity.class);
            click(main, R.id.rb_menu_me);
            // Logged out, the me tab starts Login for result with request code 3.
            Intent asked = request(main, Login.class, 3);
            Login login = launch(Login.class, asked);
            type(login, R.id.et_username, k[0]);
            type(login, R.id.et_password, "wrong");
            click(login, enterprise ? R.id.btn_login_qiye : R.id.btn_login_geren);
            waitFor(() -> "用户名或密码错误".equals(toast()));
            assertFalse(login.isFinishing());
            assertFalse(SPData.getUserinfo().getBoolean("is_login", false));

            type(login, R.id.et_password, "123456");
            click(login, enterprise ? R.id.btn_login_qiye : R.id.btn_login_geren);
            waitFor(login::isFinishing);
            assertEquals(3, shadowOf(login).getResultCode());
            assertTrue(SPData.getUserinfo().getBoolean("is_login", false));
            // account_type is 1 for an enterprise and 2 for a person. Userid is the id from that
            // kind's table.
            assertEquals(enterprise ? 1 : 2, SPData.getUserinfo().getInt("account_type"));
            assertEquals(row(k[1], k[2], k[0]).getIntValue(k[3]), SPData.getUserinfo().getInt("Userid"));
            assertFalse(SPData.getUserinfo().getString("Token", "").isEmpty());
            assertEquals(k[0], JSON.parseObject(SPData.getUserinfo().getString("userinfo")).getString(k[2]));

            // After the result reaches MainActivity, the matching me fragment is shown in place of
            // Home, and the me tab turns colorRed.
            deliver(main, asked, login);
            Fragment me = enterprise ? fragment(main, Enterprise.class) : fragment(main, Personal.class);
            assertNotNull(me);
            assertTrue(me.isVisible());
            assertTrue(fragment(main, Home.class).isHidden());
            assertEquals(main.getResources().getColor(R.color.colorRed),
                    ((RadioButton) main.findViewById(R.id.rb_menu_me)).getCurrentTextColor());
        }
    }

    /** 忘记密码 opens the site's password page in a WebView. */
    @Test
    public void forgotPasswordPage() {
        Login login = launch(Login.class);
        click(login, R.id.tv_forget_pwd);
        ForgetPwd page = follow(login, ForgetPwd.class);
        assertEquals(WebApi.WEBURL + "/cuser/cgetpwd", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** Log out from the personal me page: confirmed, user info cleared, Login's back lands on the home tab. */
    @Test
    public void logoutFromPersonal() {
        login("geren", "123456", false);
        MainActivity main = launch(MainActivity.class);
        Login login = logOutFromPersonal(main);
        Intent asked = login.getIntent();
        // Back on Login finishes it. The result handed to MainActivity then returns to the home
        // tab with the personal page hidden.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(login.isFinishing());
        deliver(main, asked, login);
        assertTrue(homeShown(main));
        assertTrue(fragment(main, Personal.class).isHidden());
    }

    /** 不注册 on the register choice closes it and Login with result 4: back on the home tab. */
    @Test
    public void notRegisteringReturnsHome() {
        login("geren", "123456", false);
        MainActivity main = launch(MainActivity.class);
        Login login = logOutFromPersonal(main);
        Intent asked = login.getIntent();
        RegisterSelect select = registerSelect(login);
        click(select, R.id.tv_not_reg);
        assertTrue(select.isFinishing());
        assertTrue(login.isFinishing());
        // 不注册 closes both the choice and Login, and Login's result code 4 sends MainActivity back
        // to home.
        assertEquals(4, shadowOf(login).getResultCode());
        deliver(main, asked, login);
        assertTrue(homeShown(main));
        assertTrue(fragment(main, Personal.class).isHidden());
    }

    /** Change the personal password from the me page: mismatch refused, then changed on the server. */
    @Test
    public void modifyPersonalPassword() {
        Login start = launch(Login.class);
        RegisterSelect select = registerSelect(start);
        click(select, R.id.btn_personal_reg);
        PersonalReg reg = follow(select, PersonalReg.class);
        // A freshly registered user keeps the password change off the geren account that other
        // tests log in with.
        String user = "m" + System.nanoTime();
        fill(reg, PERSONAL, user, "13700000000", "old123", "old123", user + "@mail.example");
        click(reg, R.id.btn_reg);
        waitFor(reg::isFinishing);
        login(user, "old123", false);

        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb_menu_me);
        waitFor(() -> fragment(main, Personal.class) != null && fragment(main, Personal.class).isVisible());
        fragment(main, Personal.class).getView().findViewById(R.id.ll_modify_pwd).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ModifyPassword.class.getName(), next.getComponent().getClassName());
        // Opened from the me page, the intent carries no "from" extra.
        assertNull(next.getStringExtra("from"));
        ModifyPassword page = launch(ModifyPassword.class, next);
        type(page, R.id.actv_jp_oldPwd, "old123");
        type(page, R.id.actv_jp_Pwd, "new456");
        type(page, R.id.actv_jp_checkPwd, "new789");
        click(page, R.id.btn_save);
        settle();
        assertEquals("两次新密码输入不一样", toast());
        assertFalse(page.isFinishing());
        // The mismatched new passwords leave the stored password unchanged.
        assertEquals("old123", row("puser", "jp_User", user).getString("jp_Pwd"));

        type(page, R.id.actv_jp_checkPwd, "new456");
        click(page, R.id.btn_save);
        waitFor(page::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("new456", row("puser", "jp_User", user).getString("jp_Pwd"));
        // Clearing the userinfo and logging in again with the new password shows the server
        // accepts it.
        SPData.getUserinfo().clear();
        login(user, "new456", false);
        assertTrue(SPData.getUserinfo().getBoolean("is_login", false));
    }
}
