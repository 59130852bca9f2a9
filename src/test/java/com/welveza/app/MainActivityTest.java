/*
 * Robolectric tests of MainActivity's shell: the bottom tabs and their fragments, the login gate
 * on the me tab, leaving with Back twice, recreation, the update offer from the server's "update"
 * record, and the location permission flow through AndPermission. The shown() helper, also used by
 * the other test classes, finds the visible support fragment. Tests that change shared state, such
 * as the server's update record or the JVM's security manager, restore it in finally, because the
 * static server lives on across test classes.
 */
package com.welveza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.welveza.app.enterprise.RecruimentList;
import com.welveza.app.home.Home;
import com.welveza.app.me.Login;
import com.welveza.app.me.personal.Personal;
import com.welveza.app.talent.TalentList;
import com.yanzhenjie.permission.AndPermission;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;

public class MainActivityTest extends AppTest {
    private static final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    /**
     * Returns the first fragment that is added and not hidden, or null; if several were visible
     * the first in the manager's list would win, which is why recreatedShowsOneHome counts them.
     */
    static android.support.v4.app.Fragment shown(MainActivity main) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && !f.isHidden()) return f;
        }
        return null;
    }

    private static void tab(MainActivity main, int id, Class<?> shows) {
        click(main, id);
        waitFor(() -> shows.isInstance(shown(main)));
        // The selected tab's label is expected in colorRed, checked only after the fragment switch
        // has completed.
        int red = main.getResources().getColor(R.color.colorRed);
        assertEquals(red, ((RadioButton) main.findViewById(id)).getCurrentTextColor());
    }

    /** The four tabs (me asks for a login first, then shows Personal), and Back twice leaves. */
    @Test
    public void tabsAndLeavingWithBackTwice() {
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> shown(main) instanceof Home);
        tab(main, R.id.rb_menu_enterprise, RecruimentList.class);
        tab(main, R.id.rb_menu_talent, TalentList.class);
        tab(main, R.id.rb_menu_home, Home.class);

        click(main, R.id.rb_menu_me);
        // Tapping me before any login starts Login for a result, request code 3, instead of
        // switching tabs.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Login.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(3, asked.requestCode);
        // Login is launched with the very Intent MainActivity started; receiveResult below passes
        // that Intent back so the result is matched to request 3.
        Login login = launch(Login.class, asked.intent);
        type(login, R.id.et_username, "geren");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login_geren);
        waitFor(login::isFinishing);
        shadowOf(main).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        waitFor(() -> shown(main) instanceof Personal);
        // After login, tapping me shows Personal directly and marks the tab selected.
        tab(main, R.id.rb_menu_me, Personal.class);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        // The first Back only shows the hint toast and keeps the activity open.
        assertEquals("再按一次退出", toast());
        assertFalse(main.isFinishing());
        // The second press ends the process with System.exit(0): refused here so the JVM stays up.
        SecurityManager before = System.getSecurityManager();
        // Allows every permission check, so the old manager can be set back in finally, but turns
        // System.exit into a SecurityException that carries the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.dispatchKeyEvent(back);
            // Reached only if the second Back did not try to exit.
            fail("System.exit not called");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored even when an assertion fails, so later tests in the same JVM run without
            // the exit hook.
            System.setSecurityManager(before);
        }
        // The activity must already be finishing although the exit call was cut short by the
        // exception.
        assertTrue(main.isFinishing());
    }

    /** Recreated (rotation, process restore) on the talent tab: Home alone is shown. */
    @Test
    public void recreatedShowsOneHome() {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // tab can be clicked.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        tab(c.get(), R.id.rb_menu_talent, TalentList.class);
        // recreate() destroys and rebuilds the activity as a configuration change would, with
        // saved fragments restored.
        MainActivity main = c.recreate().get();
        // One idle pass of the main looper lets pending fragment transactions run.
        waitFor(() -> true);
        assertTrue(shown(main) instanceof Home);
        // Counts every added, unhidden fragment, so a restored TalentList left visible beside a
        // new Home fails the test.
        int visible = 0;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && !f.isHidden()) visible++;
        }
        assertEquals(1, visible);
    }

    /** A newer version on the server is offered at start; the same version shows nothing. */
    @Test
    public void updateOfferedOnlyForNewerVersion() {
        // Edits the server's live update record in place; finally puts versionCode back to 1 so
        // other tests get no offer.
        JSONObject update = server.db().getJSONObject("update");
        try {
            // versionCode 2 must bring the offer; the second half shows that 1 brings none.
            update.put("versionCode", 2);
            launch(MainActivity.class);
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(offer.isShowing());
            assertEquals("发现新版本 " + update.getString("versionName"), shadowOf(offer).getTitle().toString());
            offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

            update.put("versionCode", 1);
            MainActivity main = launch(MainActivity.class);
            waitFor(() -> shown(main) instanceof Home);
            // settle() lets the update request finish; the latest dialog must still be the earlier
            // offer, so no new one was built.
            settle();
            assertSame(offer, ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            update.put("versionCode", 1);
        }
    }

    /**
     * Checks the pending request (code 100, location first) and returns the platform fragment
     * AndPermission added under its tag, through which results are delivered.
     */
    private static Fragment asked(MainActivity main) {
        ShadowActivity.IntentForResult r = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(100, r.requestCode);
        // A runtime permission request appears as an Intent started for a result, with the names
        // in EXTRA_REQUEST_PERMISSIONS_NAMES.
        assertEquals(LOCATION, r.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
        return main.getFragmentManager().findFragmentByTag(AndPermission.FRAGMENT_TAG);
    }

    /** Location asked at start: granted shows nothing; denied with a rationale due shows it, and its confirm asks again. */
    @Test
    public void locationPermissionAskedAtStart() {
        MainActivity main = launch(MainActivity.class);
        Fragment request = asked(main);
        // Grants in the shadow application before delivering the result, so any later permission
        // check agrees with the reported grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        request.onRequestPermissionsResult(100, new String[]{LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> true);
        // Robolectric resets the latest dialog between tests, so null means no dialog was built
        // after the grant.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(LOCATION);
        // Denied with rationale due: the next launch must show the rationale before it asks.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION, true);
        MainActivity again = launch(MainActivity.class);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(rationale).getMessage().toString().startsWith("你已拒绝过定位权限"));
        // While the rationale is up, no new request has been started.
        assertNull(shadowOf(again).peekNextStartedActivityForResult());
        // Confirming the rationale starts the request again.
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(again).peekNextStartedActivityForResult() != null);
        request = asked(again);

        // With rationale turned off, this denial must lead to the 权限申请失败 dialog instead of the
        // rationale.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION, false);
        request.onRequestPermissionsResult(100, new String[]{LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        // Waits for a dialog other than the rationale to become the latest.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != rationale);
        assertEquals("权限申请失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
