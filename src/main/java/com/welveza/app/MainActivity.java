/*
 * Hosts the app's main screen, where four bottom radio-button tabs switch fragments inside
 * fl_container. Home is added at startup. The job list, the talent list and the enterprise or
 * personal "me" fragment are each created on first use, then hidden and shown rather than
 * replaced. Every switch opens a new transaction, hides every created fragment, resets all tab
 * styles, adds or shows the target, highlights its tab and commits. Login and search results
 * return through onActivityResult and repeat the same steps, and startup also checks for updates
 * and requests location permission.
 */
package com.welveza.app;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.aihook.alertview.AlertView;
import com.aihook.alertview.OnItemClickListener;
import com.blankj.utilcode.utils.KeyboardUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.welveza.app.enterprise.RecruimentList;
import com.welveza.app.home.Home;
import com.welveza.app.me.Login;
import com.welveza.app.me.enterprise.Enterprise;
import com.welveza.app.me.personal.Personal;
import com.welveza.app.talent.TalentList;
import com.welveza.app.utils.Data;
import com.welveza.app.utils.SPData;
import com.welveza.app.utils.UpdateManager;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

/**
 * APP主界面
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Refers to this same activity, which is why login() can cast it back to Activity.
     */
    private Context mContext = this;
    /**
     * Assigned to this in bindView and read by permissionListener when it opens the settings
     * dialog.
     */
    private Activity activity;

    /**
     * Created in bindView and never cleared, so it is non-null in every later method. The other
     * four fragment fields stay null until their first show, and hideAllFragment relies on that.
     */
    private Home home;
    private RecruimentList recruimentList;
    private TalentList talentList;
    private Personal personal;
    private Enterprise enterprise;

    /**
     * Reassigned at the start of every switch, since each committed transaction is used only once.
     */
    private FragmentTransaction transaction;
    private RadioButton rb_menu_home;
    private RadioButton rb_menu_enterprise;
    private RadioButton rb_menu_talent;
    private RadioButton rb_menu_me;
    private RadioButton rb_menu_news;

    private UpdateManager updateManager;
    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * always show it.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No saved fragments are restored: bindView adds a fresh Home, and the fields track only
        // the fragments added here.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        bindView();
    }

    /**
     * Only forwards to super, so tab and fragment state is not refreshed when the activity
     * returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    private void bindView() {
        activity = this;

        updateManager = new UpdateManager(mContext);
        updateManager.checkUpdateInfo();
        // Request code 100 links this request to the check in permissionListener.onFailed, and
        // rationaleListener supplies the dialog used when asking again.
        AndPermission.with(this).requestCode(100).permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .rationale(rationaleListener).callback(permissionListener).start();



        rb_menu_home = (RadioButton) findViewById(R.id.rb_menu_home);
        rb_menu_home.setOnClickListener(this);
        rb_menu_enterprise = (RadioButton) findViewById(R.id.rb_menu_enterprise);
        rb_menu_enterprise.setOnClickListener(this);
        rb_menu_talent = (RadioButton) findViewById(R.id.rb_menu_talent);
        rb_menu_talent.setOnClickListener(this);
        rb_menu_me = (RadioButton) findViewById(R.id.rb_menu_me);
        rb_menu_me.setOnClickListener(this);

        // Home is added directly, without hideAllFragment or resetSelected, because nothing else
        // exists yet; its tab is styled active here by hand.
        home = new Home();
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_container, home);
        rb_menu_home.setTextColor(getResources().getColor(R.color.colorRed));
        rb_menu_home.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_home_active), null, null);
        transaction.commit();
    }

    /**
     * Puts all four tabs back to the aluminum colour and inactive icon. Callers then restyle only
     * the chosen tab, so exactly one tab looks active.
     */
    public void resetSelected() {
        rb_menu_home.setTextColor(getResources().getColor(R.color.colorAluminum));
        rb_menu_enterprise.setTextColor(getResources().getColor(R.color.colorAluminum));
        rb_menu_talent.setTextColor(getResources().getColor(R.color.colorAluminum));
        rb_menu_me.setTextColor(getResources().getColor(R.color.colorAluminum));

        rb_menu_home.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_home), null, null);
        rb_menu_enterprise.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_enterprise), null, null);
        rb_menu_talent.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_talent), null, null);
        rb_menu_me.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_setting), null, null);
    }

    /**
     * 切换界面时隐藏所有的界面
     */
    public void hideAllFragment(FragmentTransaction fragmentTransaction) {
        // The null checks skip fragments never added. A fragment created later in the same switch
        // is still null at this point, so it is not hidden before it is added.
        if (home != null) {
            fragmentTransaction.hide(home);
        }
        if (recruimentList != null) {
            fragmentTransaction.hide(recruimentList);
        }
        if (talentList != null) {
            fragmentTransaction.hide(talentList);
        }
        if (personal != null) {
            fragmentTransaction.hide(personal);
        }
        if (enterprise != null) {
            fragmentTransaction.hide(enterprise);
        }
    }

    @Override
    public void onClick(View v) {
        // The me tab requires is_login in the user prefs. Without it, Login opens for a result
        // instead, and the current fragment and tab styles are left as they were.
        if (v.getId() == R.id.rb_menu_me && !SPData.getUserinfo().getBoolean("is_login", false)) {
            startActivityForResult(new Intent(mContext, Login.class), Data.LOGIN);
        } else {

            transaction = getSupportFragmentManager().beginTransaction();

            // Hiding is queued before the show below in the same transaction, so for an existing
            // fragment the later show wins and it ends up the only visible one.
            hideAllFragment(transaction);
            resetSelected();

            switch (v.getId()) {
                case R.id.rb_menu_home:
                    // The first visit adds a new instance. Later visits show the kept one and call
                    // showDomain on it, which only the three list tabs do.
                    if (home == null) {
                        home = new Home();
                        transaction.add(R.id.fl_container, home);
                    } else {
                        transaction.show(home);
                        home.showDomain();
                    }
                    rb_menu_home.setTextColor(getResources().getColor(R.color.colorRed));
                    rb_menu_home.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_home_active), null, null);
                    break;

                case R.id.rb_menu_enterprise:
                    if (recruimentList == null) {
                        recruimentList = new RecruimentList();
                        transaction.add(R.id.fl_container, recruimentList);
                    } else {
                        transaction.show(recruimentList);
                        recruimentList.showDomain();
                    }
                    rb_menu_enterprise.setTextColor(getResources().getColor(R.color.colorRed));
                    rb_menu_enterprise.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_enterprise_active), null, null);
                    break;

                case R.id.rb_menu_talent:
                    if (talentList == null) {
                        talentList = new TalentList();
                        transaction.add(R.id.fl_container, talentList);
                    } else {
                        transaction.show(talentList);
                        talentList.showDomain();
                    }
                    rb_menu_talent.setTextColor(getResources().getColor(R.color.colorRed));
                    rb_menu_talent.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_talent_active), null, null);
                    break;

                case R.id.rb_menu_me:
                    // An account_type of 1 picks Enterprise and any other value picks Personal.
                    // Both fields can become set over several logins, and hideAllFragment hides
                    // whichever exist.
                    if (SPData.getUserinfo().getInt("account_type") == 1) {
                        if (enterprise == null) {
                            enterprise = new Enterprise();
                            transaction.add(R.id.fl_container, enterprise);
                        } else {
                            transaction.show(enterprise);
                        }
                    } else {

                        if (personal == null) {
                            personal = new Personal();
                            transaction.add(R.id.fl_container, personal);
                        } else {
                            transaction.show(personal);
                        }
                    }

                    rb_menu_me.setTextColor(getResources().getColor(R.color.colorRed));
                    rb_menu_me.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_setting_active), null, null);
                    break;
            }

            // The hide, add or show steps and the visible switch take effect together only when
            // the transaction is committed.
            transaction.commit();
        }
    }

    /**
     * 跳转到人才列表
     */
    public void viewTalent() {
        // Follows the same steps as the talent tab in onClick, but with no login check and no
        // showDomain call on an existing list.
        transaction = getSupportFragmentManager().beginTransaction();

        hideAllFragment(transaction);
        resetSelected();

        if (talentList == null) {
            talentList = new TalentList();
            transaction.add(R.id.fl_container, talentList);
        } else {
            transaction.show(talentList);
        }
        rb_menu_talent.setTextColor(getResources().getColor(R.color.colorRed));
        rb_menu_talent.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_talent_active), null, null);

        transaction.commit();
    }
    /**
     * 跳转到企业列表
     */
    public void viewEnterprise() {
        // Mirrors viewTalent for the job list, again without calling showDomain on an existing
        // instance.
        transaction = getSupportFragmentManager().beginTransaction();

        hideAllFragment(transaction);
        resetSelected();

        if (recruimentList == null) {
            recruimentList = new RecruimentList();
            transaction.add(R.id.fl_container, recruimentList);
        } else {
            transaction.show(recruimentList);
        }
        rb_menu_enterprise.setTextColor(getResources().getColor(R.color.colorRed));
        rb_menu_enterprise.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_enterprise_active), null, null);

        transaction.commit();
    }

    public void logout() {
        transaction = getSupportFragmentManager().beginTransaction();

        hideAllFragment(transaction);
        resetSelected();

        // home always exists here, so no null check is needed. The me fragment has just been
        // hidden by hideAllFragment, leaving Home as the only visible fragment.
        transaction.show(home);
        rb_menu_home.setTextColor(getResources().getColor(R.color.colorRed));
        rb_menu_home.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_home_active), null, null);

        transaction.commit();
    }

    public void login() {
        // Does nothing unless is_login is true, so a Login result without a saved login leaves the
        // screen unchanged.
        if (SPData.getUserinfo().getBoolean("is_login", false)) {
            // The cast holds because mContext is this activity.
            KeyboardUtils.hideSoftInput((Activity) mContext);

            transaction = getSupportFragmentManager().beginTransaction();

            hideAllFragment(transaction);
            resetSelected();

            // Branches on the same account_type rule as the me tab in onClick. An existing
            // fragment is also given initViewData so it reloads for the account now logged in,
            // while a new one is only added.
            if (SPData.getUserinfo().getInt("account_type") == 1) {
                if (enterprise == null) {
                    enterprise = new Enterprise();
                    transaction.add(R.id.fl_container, enterprise);
                } else {
                    transaction.show(enterprise);
                    enterprise.initViewData();
                }
            } else {
                if (personal == null) {
                    personal = new Personal();
                    transaction.add(R.id.fl_container, personal);
                } else {
                    transaction.show(personal);
                    personal.initViewData();
                }
            }

            rb_menu_me.setTextColor(getResources().getColor(R.color.colorRed));
            rb_menu_me.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_setting_active), null, null);

            transaction.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request LOGIN with result LOGIN is the Login success path started from onClick. Request
        // SEARCH with RESULT_OK carries a search: type selects the talent or job list and model is
        // the query.
        if (requestCode == Data.LOGIN && resultCode == Data.LOGIN) {
            //登陆成功
            login();
        } else if (requestCode == Data.SEARCH && resultCode == RESULT_OK && data != null) {
            // Both branches below repeat the switch steps, then hand the model extra to the chosen
            // list as its query.
            if (data.getStringExtra("type").equals("人才")) {
                transaction = getSupportFragmentManager().beginTransaction();

                hideAllFragment(transaction);
                resetSelected();

                // A new list gets the query through search before it is added, and no getData call
                // follows here. An existing list is shown, given the query and reloaded.
                if (talentList == null) {

                    talentList = new TalentList();
                    talentList.search(data.getStringExtra("model"));
                    transaction.add(R.id.fl_container, talentList);
                } else {
                    transaction.show(talentList);
                    talentList.search(data.getStringExtra("model"));
                    // page is reset after search and before getData, so the reload fetches the
                    // first page of the new query instead of continuing the old paging.
                    talentList.page = 1;
                    talentList.getData();
                }
                rb_menu_talent.setTextColor(getResources().getColor(R.color.colorRed));
                rb_menu_talent.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_talent_active), null, null);

                transaction.commit();
            } else if (data.getStringExtra("type").equals("职位")) {
                transaction = getSupportFragmentManager().beginTransaction();

                hideAllFragment(transaction);
                resetSelected();

                // The job list follows the same two cases as the talent list above: query set
                // before add for a new instance, or query, page 1 and getData for the kept one.
                if (recruimentList == null) {
                    recruimentList = new RecruimentList();
                    recruimentList.search(data.getStringExtra("model"));
                    transaction.add(R.id.fl_container, recruimentList);
                } else {


                    transaction.show(recruimentList);
                    recruimentList.search(data.getStringExtra("model"));
                    recruimentList.page = 1;
                    recruimentList.getData();
                }
                rb_menu_enterprise.setTextColor(getResources().getColor(R.color.colorRed));
                rb_menu_enterprise.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_enterprise_active), null, null);

                transaction.commit();
            }

        }
    }

    /**
     * onSucceed does nothing. onFailed acts only for request code 100 when AndPermission reports a
     * permanent denial, and then opens its default settings dialog.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {

        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 100 && AndPermission.hasAlwaysDeniedPermission(activity, deniedPermissions)) {
                AndPermission.defaultSettingDialog(activity, 100).show();
            }
        }
    };
    /**
     * Shows a warning AlertView with cancel and confirm buttons. Position 0 resumes the permission
     * request, and any other position cancels it.
     */
    private RationaleListener rationaleListener = (requestCode, rationale) -> new AlertView(getResources().getString(R.string.warn), "你已拒绝过定位权限，沒有定位权限无法正常运行。", getResources().getString(R.string.cancel), new String[]{getResources().getString(R.string.confirm)}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
        @Override
        public void onItemClick(Object o, int position) {
            if (position == 0) {
                rationale.resume();
            } else {
                rationale.cancel();
            }
        }
    }).show();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key skips the superclass handling and goes to exit(), and returning false ends
        // the handling here. Other keys keep the default behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 退出APP
     */
    public void exit() {
        // Two presses within 2000 ms close the app. For example, a first press at time 10000 with
        // exitTime 0 gives 10000 > 2000, so the toast shows and exitTime becomes 10000. A second
        // press at 11500 gives 1500, so the app finishes.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.showShortToast("再按一次退出");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            // System.exit(0) ends the whole process after finish(), not just this activity.
            System.exit(0);
        }
    }
}
