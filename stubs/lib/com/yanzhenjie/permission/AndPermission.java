/*
 * Stand-in for AndPermission 1.x (com.yanzhenjie.permission, not served here): runtime permission
 * requests. with(activity).requestCode(n).permission(...).rationale(r).callback(l).start():
 * already granted -> onSucceed at once; if Android says a rationale is due, the RationaleListener
 * is shown first (resume() asks, cancel() -> onFailed); the request itself goes through a headless
 * android.app.Fragment (tag FRAGMENT_TAG) so the activity need not forward the result.
 * Also hasAlwaysDeniedPermission and defaultSettingDialog (a confirm dialog that opens the app's
 * settings page).
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndPermission {
    public static final String FRAGMENT_TAG = "AndPermissionFragment";

    public static Request with(Activity activity) {
        return new Request(activity);
    }

    /** True if one of the permissions is denied and Android would show no rationale for it. */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        for (String p : deniedPermissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                return true;
            }
        }
        return false;
    }

    public static SettingDialog defaultSettingDialog(Activity activity, int requestCode) {
        return new SettingDialog(activity, requestCode);
    }

    public static class SettingDialog {
        private final Activity activity;
        private final int requestCode;

        SettingDialog(Activity activity, int requestCode) {
            this.activity = activity;
            this.requestCode = requestCode;
        }

        public void show() {
            new AlertDialog.Builder(activity)
                    .setTitle("权限申请失败")
                    .setMessage("我们需要的一些权限被您拒绝，请在设置中授权，否则部分功能无法使用。")
                    .setPositiveButton("去设置", (dialog, which) -> activity.startActivityForResult(
                            new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", activity.getPackageName(), null)), requestCode))
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    public static class Request {
        private final Activity activity;
        private int requestCode;
        private String[] permissions = new String[0];
        private RationaleListener rationaleListener;
        private PermissionListener listener;

        Request(Activity activity) {
            this.activity = activity;
        }

        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Request permission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Request rationale(RationaleListener rationaleListener) {
            this.rationaleListener = rationaleListener;
            return this;
        }

        public Request callback(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public void start() {
            final List<String> missing = new ArrayList<>();
            boolean rationaleDue = false;
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(p);
                    rationaleDue |= ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
                }
            }
            if (missing.isEmpty()) {
                listener.onSucceed(requestCode, Arrays.asList(permissions));
            } else if (rationaleDue && rationaleListener != null) {
                rationaleListener.showRequestPermissionRationale(requestCode, new Rationale() {
                    @Override
                    public void resume() {
                        ask(missing);
                    }

                    @Override
                    public void cancel() {
                        listener.onFailed(requestCode, missing);
                    }
                });
            } else {
                ask(missing);
            }
        }

        private void ask(List<String> missing) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                listener.onFailed(requestCode, missing);
                return;
            }
            PermissionFragment fragment = new PermissionFragment();
            fragment.request = this;
            FragmentManager fm = activity.getFragmentManager();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commit();
            fm.executePendingTransactions();
            fragment.requestPermissions(missing.toArray(new String[0]), requestCode);
        }

        void result(String[] asked, int[] grantResults) {
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < asked.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(asked[i]);
                }
            }
            if (denied.isEmpty() && asked.length > 0) {
                listener.onSucceed(requestCode, Arrays.asList(permissions));
            } else {
                listener.onFailed(requestCode, denied.isEmpty() ? Arrays.asList(permissions) : denied);
            }
        }
    }

    /** Headless fragment that makes the request and receives its result. */
    public static class PermissionFragment extends Fragment {
        Request request;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (request != null) {
                request.result(permissions, grantResults);
            }
        }
    }
}
