/*
 * Tests the enterprise me page and the screens it opens: company display and logout, editing
 * company information, the account page with its verification mail, changing the password, and
 * logging in as another company after a logout. Each test makes a fresh logged-in company with
 * company(), launches MainActivity, goes to the me tab and follows a row to its screen. Results
 * are checked in the views, in toasts, in the user info from SPData and in the company's live
 * table row, which the server updates in place.
 */
package com.welveza.app.me.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welveza.app.MainActivity;
import com.welveza.app.R;
import com.welveza.app.home.Home;
import com.welveza.app.me.Login;
import com.welveza.app.me.personal.ModifyPassword;
import com.welveza.app.utils.Data;
import com.welveza.app.utils.SPData;
import com.welveza.app.views.EditActivity;
import com.welveza.app.views.EditTextActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class EnterpriseTest extends EntBase {

    /** The me page shows the company; logging out clears the user, opens Login (4) and Back returns to the home tab. */
    @Test
    public void mePageShowsCompanyAndLogsOut() {
        JSONObject co = company();
        MainActivity main = launch(MainActivity.class);
        View me = meTab(main).getView();
        assertEquals(co.getString("jc_Name"), ((TextView) me.findViewById(R.id.tv_jc_Name)).getText().toString());
        assertEquals(co.getString("jc_Email"), ((TextView) me.findViewById(R.id.tv_jc_Email)).getText().toString());
        // The header image must have some drawable set.
        assertNotNull(((ImageView) me.findViewById(R.id.headimage)).getDrawable());

        tap(me, R.id.ll_logout);
        confirm();
        waitFor(() -> true);
        assertFalse(SPData.getUserinfo().getBoolean("is_login", false));
        assertNull(SPData.getUserinfo().getString("userinfo"));
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Login.class.getName(), next.intent.getComponent().getClassName());
        // With the support library, a request started from a fragment carries the fragment's index
        // in the upper 16 bits, so masking with 0xffff leaves the fragment's own code, 4.
        assertEquals(4, next.requestCode & 0xffff);

        Login login = launch(Login.class, next.intent);
        // Back on Login finishes it; its result code, passed to main, must bring back the home tab
        // and hide the enterprise tab.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(login.isFinishing());
        shadowOf(main).receiveResult(next.intent, shadowOf(login).getResultCode(), null);
        waitFor(() -> fragment(main, Home.class).isVisible() && !fragment(main, Enterprise.class).isVisible());
        // The home tab button's text turns red once it is the selected tab.
        assertEquals(main.getResources().getColor(R.color.colorRed), ((TextView) main.findViewById(R.id.rb_menu_home)).getCurrentTextColor());
    }

    /** Company information: every editor, picker and switch; without a contact e-mail refused, then saved. */
    @Test
    public void companyInfoNeedsContactEmailThenSaves() {
        // Blanks the contact e-mail and the industry and place fields, so the pickers start empty
        // and the e-mail check can refuse the first save.
        JSONObject co = company("jc_Cemail", "", "jc_Dhy", "", "jc_Xhy", "", "jc_P", "", "jc_C", "", "jc_X", "");
        String u = co.getString("jc_User");
        MainActivity main = launch(MainActivity.class);
        Enterprise ent = meTab(main);
        tap(ent.getView(), R.id.ll_infor);
        EnterpriseInfor infor = follow(main, EnterpriseInfor.class);
        // The main scroll view becomes visible only once the company data has loaded.
        waitFor(() -> infor.findViewById(R.id.sv_main).getVisibility() == View.VISIBLE);

        int[] rows = {R.id.ll_jc_Name, R.id.ll_jc_Cuser, R.id.ll_jc_CTel, R.id.ll_jc_CSJ, R.id.ll_jc_CQQ, R.id.ll_jc_Cfax};
        String[] keys = {"jc_Name", "jc_Cuser", "jc_CTel", "jc_CSJ", "jc_CQQ", "jc_Cfax"};
        // Each text field gets its key plus the user name, so every saved value is distinct and is
        // checked after the save.
        for (int i = 0; i < rows.length; i++) edit(infor, rows[i], EditActivity.class, R.id.et_name, keys[i] + u);
        edit(infor, R.id.ll_jc_About, EditTextActivity.class, R.id.et_text, "介绍" + u);
        edit(infor, R.id.ll_jc_Address, EditTextActivity.class, R.id.et_text, "地址" + u);
        click(infor, R.id.ll_jc_Type);
        // The type is stored as the label Data.jc_Type[0], while the size choice at index 5 is
        // stored as "5".
        choose(0);
        click(infor, R.id.ll_jc_Guimo);
        choose(5);
        pickTwo(infor, R.id.ll_jc_Dhy);
        pickPlace(infor, R.id.ll_jc_P);
        // After this click the saved jc_CTelShow is false, while jc_CemailShow, never touched,
        // stays true.
        click(infor, R.id.sv_jc_CTelShow);
        // pickTwo sets both industry levels, so its second choice appears in tv_jc_Xhy.
        assertEquals("软件开发", text(infor, R.id.tv_jc_Xhy));

        click(infor, R.id.btn_save);
        // The save is refused while jc_Cemail is blank, and the screen stays open.
        assertEquals("请填写联系Email", toast());
        assertFalse(infor.isFinishing());
        edit(infor, R.id.ll_jc_Cemail, EditActivity.class, R.id.et_name, "hr" + u);
        click(infor, R.id.btn_save);
        waitFor(infor::isFinishing);
        assertEquals("保存成功！", toast());
        for (String k : keys) assertEquals(k + u, co.getString(k));
        assertEquals("hr" + u, co.getString("jc_Cemail"));
        assertEquals("介绍" + u, co.getString("jc_About"));
        assertEquals("地址" + u, co.getString("jc_Address"));
        assertEquals(Data.jc_Type[0], co.getString("jc_Type"));
        assertEquals("5", co.getString("jc_Guimo"));
        assertEquals("IT/互联网 软件开发 浙江省 嘉兴市 南湖区", String.join(" ", co.getString("jc_Dhy"), co.getString("jc_Xhy"),
                co.getString("jc_P"), co.getString("jc_C"), co.getString("jc_X")));
        assertFalse(co.getBooleanValue("jc_CTelShow"));
        assertTrue(co.getBooleanValue("jc_CemailShow"));
        // The new name is also written into the stored userinfo JSON.
        assertEquals("jc_Name" + u, JSON.parseObject(SPData.getUserinfo().getString("userinfo")).getString("jc_Name"));

        returnResult(main, infor);
        // Passing the result back to main updates the name on the me page that was already shown.
        assertEquals("jc_Name" + u, ((TextView) ent.getView().findViewById(R.id.tv_jc_Name)).getText().toString());
    }

    /** The account page shows the account and sends the verification mail. */
    @Test
    public void accountPageSendsVerificationMail() {
        // jc_CheckEmail false makes the not-verified label visible; jc_LB 2 is shown as
        // Data.jc_LB[2].
        JSONObject co = company("jc_CheckEmail", false, "jc_LB", 2);
        MainActivity main = launch(MainActivity.class);
        tap(meTab(main).getView(), R.id.ll_account_manage);
        AccountManage acc = follow(main, AccountManage.class);
        assertEquals(co.getString("jc_Name"), text(acc, R.id.tv_jc_Name));
        assertEquals(co.getString("jc_Cemail"), text(acc, R.id.tv_jc_Cemail));
        assertEquals(Data.jc_LB[2], text(acc, R.id.tv_jc_LB));
        assertEquals(View.VISIBLE, acc.findViewById(R.id.tv_uncheck_email).getVisibility());
        assertEquals(View.GONE, acc.findViewById(R.id.tv_check_email).getVisibility());

        click(acc, R.id.btn_check);
        // The server records sent mail in the "mail" table; the mail is awaited by recipient, then
        // its subject is checked.
        waitFor(() -> find("mail", m -> co.getString("jc_Email").equals(m.getString("to"))) != null);
        assertEquals("邮箱验证", find("mail", m -> co.getString("jc_Email").equals(m.getString("to"))).getString("what"));
        waitFor(() -> toast() != null && toast().startsWith("验证Email发送成功"));
    }

    /** Changing the password: a wrong old one refused, then changed; the new one logs in. */
    @Test
    public void passwordChangedThenLoginWithNewOne() {
        JSONObject co = company();
        MainActivity main = launch(MainActivity.class);
        tap(meTab(main).getView(), R.id.ll_modify_pwd);
        ModifyPassword mp = follow(main, ModifyPassword.class);
        type(mp, R.id.actv_jp_oldPwd, "wrong");
        type(mp, R.id.actv_jp_Pwd, "new5678");
        type(mp, R.id.actv_jp_checkPwd, "new5678");
        click(mp, R.id.btn_save);
        waitFor(() -> "原密码错误".equals(toast()));
        // A wrong old password leaves the stored password unchanged.
        assertEquals(PWD, co.getString("jc_Pwd"));

        // Only the old password is retyped; the two new-password fields keep what was typed
        // before.
        type(mp, R.id.actv_jp_oldPwd, PWD);
        click(mp, R.id.btn_save);
        waitFor(mp::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("new5678", co.getString("jc_Pwd"));

        // Clearing the stored user info starts the login below from a logged-out state.
        SPData.getUserinfo().clear();
        assertNotNull(login(co.getString("jc_User"), "new5678", true));
        assertTrue(SPData.getUserinfo().getBoolean("is_login", false));
        // A successful login stores the company's jcID as Userid.
        assertEquals(co.getIntValue("jcID"), SPData.getUserinfo().getInt("Userid"));
    }

    /** After logging out, logging in as another company (result 3) shows that company on the me page. */
    @Test
    public void logoutThenLoginAsAnotherCompany() {
        company();
        MainActivity main = launch(MainActivity.class);
        // The me view is taken before the switch; the same view must later show the other
        // company's name.
        View me = meTab(main).getView();
        JSONObject other = company();
        tap(me, R.id.ll_logout);
        confirm();
        waitFor(() -> true);
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        Login login = launch(Login.class, next.intent);
        type(login, R.id.et_username, other.getString("jc_User"));
        type(login, R.id.et_password, PWD);
        // Logs in through the btn_login_qiye button; the result code Login then sets is passed
        // back to main.
        click(login, R.id.btn_login_qiye);
        waitFor(login::isFinishing);
        shadowOf(main).receiveResult(next.intent, shadowOf(login).getResultCode(), null);
        waitFor(() -> fragment(main, Enterprise.class).isVisible());
        assertEquals(other.getString("jc_Name"), ((TextView) me.findViewById(R.id.tv_jc_Name)).getText().toString());
    }
}
