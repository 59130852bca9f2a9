/*
 * Runs the whole in-app update flow from one Context. checkUpdateInfo fetches the update JSON and
 * compares its versionCode with the installed one; a higher server value opens showNoticeDialog.
 * Confirming starts downloadApk, which shows a progress dialog and streams the file to disk. On
 * finish it calls installApk, which hands the file to the system installer through a content URI.
 * mProgressDialog is the only state shared across these steps: downloadApk creates it, and the
 * download callbacks update and dismiss it.
 */
package com.welveza.app.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.utils.ToastUtils;
import com.welveza.app.nohttp.CallServer;
import com.welveza.app.nohttp.HttpRequest;
import com.welveza.app.nohttp.SimpleHttpListener;
import com.welveza.app.nohttp.WebApi;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadRequest;
import com.yolanda.nohttp.rest.Response;

import java.io.File;

/**
 * 检查更新：读取更新信息，有新版本时提示下载并安装
 */
public class UpdateManager {

    /**
     * Used for the dialogs, the storage directories and starting the installer, so it must be an
     * Activity context for the dialogs to appear.
     */
    private Context mContext;

    // 下载进度框
    private ProgressDialog mProgressDialog;

    public UpdateManager(Context context) {
        this.mContext = context;
    }

    /**
     * 检查更新信息
     * 返回 {"versionCode":int,"versionName":str,"url":str,"description":str}
     */
    public void checkUpdateInfo() {
        HttpRequest request = new HttpRequest(mContext, WebApi.UpdateUrl);
        request.setmAutoShowError(false);
        request.send(new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                JSONObject json;
                try {
                    // A body that is not valid JSON ends the check silently, with no dialog.
                    json = JSON.parseObject(response.get());
                } catch (Exception e) {
                    return;
                }
                // 服务器版本比当前版本新才提示更新
                if (json != null && json.getIntValue("versionCode") > getVersionCode()) {
                    // getIntValue returns 0 for a missing key, so a reply without versionCode
                    // never prompts; with server 12 and installed 11, the dialog opens.
                    showNoticeDialog(json.getString("versionName"), json.getString("description"), json.getString("url"));
                }
            }
        });
    }

    /**
     * 当前安装的版本号
     */
    private int getVersionCode() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falling back to 0 means any positive server versionCode triggers the prompt.
            return 0;
        }
    }

    /**
     * 提示更新
     */
    private void showNoticeDialog(String versionName, String description, final String url) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setTitle("发现新版本 " + versionName);
        dialog.setMessage(description);
        dialog.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The notice dialog is closed before the progress dialog is shown.
                downloadApk(url);
            }
        });
        // A null listener just closes the dialog; nothing else happens until the next check.
        dialog.setNegativeButton("以后再说", null);
        dialog.create().show();
    }

    /**
     * 下载安装包
     */
    private void downloadApk(String url) {
        // The app-specific external directory is null when external storage is unavailable, in
        // which case the internal cache directory is used.
        File dir = mContext.getExternalFilesDir(null);
        if (dir == null) {
            dir = mContext.getCacheDir();
        }

        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setTitle("正在下载");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // A maximum of 100 lets the percentage from onProgress be passed through unchanged.
        mProgressDialog.setMax(100);
        // The dialog cannot be dismissed by the user; it closes only in the error, finish and
        // cancel callbacks.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        // The file name is always update.apk, so every download targets the same path in the
        // chosen directory.
        DownloadRequest request = NoHttp.createDownloadRequest(url, dir.getAbsolutePath(), "update.apk", false, true);
        CallServer.getDownloadInstance().add(0, request, new DownloadListener() {
            @Override
            public void onDownloadError(int what, Exception exception) {
                mProgressDialog.dismiss();
                ToastUtils.showShortToast("下载失败");
            }

            @Override
            public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
            }

            @Override
            public void onProgress(int what, int progress, long fileCount, long speed) {
                // progress is a 0–100 percentage, matching setMax(100).
                mProgressDialog.setProgress(progress);
            }

            @Override
            public void onFinish(int what, String filePath) {
                mProgressDialog.dismiss();
                // The path reported by the download queue is what gets installed.
                installApk(filePath);
            }

            @Override
            public void onCancel(int what) {
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * 安装下载好的安装包
     */
    private void installApk(String filePath) {
        // The authority is the package name plus ".fileprovider" and must match a provider
        // declared with that authority. A content URI is used because file URIs cannot be shared
        // with other apps on newer Android versions.
        Uri uri = MyFileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(filePath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI. NEW_TASK is required when
        // mContext is not an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
