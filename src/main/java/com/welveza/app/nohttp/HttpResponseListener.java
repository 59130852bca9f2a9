/*
 * Adapts NoHttp's response callbacks to the app's HttpListener. onStart shows an optional progress
 * dialog, and onFinish dismisses it. onSucceed shows an alert for HTTP error codes; then, when
 * automatic error display is on, it parses the body as ReturnJson and calls the caller's onSucceed
 * or onError. onFailed maps the exception type to a toast before calling the caller's onFailed.
 * The progress dialog created in the constructor is the state shared between start and finish.
 */
package com.welveza.app.nohttp;

import android.app.Activity;
import android.content.Context;

import com.aihook.alertview.AlertView;
import com.aihook.progressview.library.ProgressViewDialog;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.utils.ToastUtils;
import com.welveza.app.R;
import com.welveza.app.model.ReturnJson;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.NotFoundCacheError;
import com.yolanda.nohttp.error.ParseError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.net.ProtocolException;
import java.util.Locale;

/**
 * Http请求回调
 * @param <T> 请求模型
 */
public class HttpResponseListener<T> implements OnResponseListener<T> {

    // 上下文
    private Context mContext;
    // 是否自动展示异常
    private boolean mAutoShowError;

    /**
     * This field is used only to check isFinishing before the dialog is shown.
     */
    private Activity mActivity;

    // 回调接口
    private HttpListener<T> callback;
    // 请求
    private Request<?> mRequest;
    // 加载框
    private ProgressViewDialog mProgressViewDialog;

    /**
     * Http请求回调
     *
     * @param mContext  上下文，需为Activity
     * @param request  请求
     * @param callback 回调接口
     * @param canCancel 是否将请求添加到加载中，可取消
     * @param isLoading 是否添加到加载框
     * @param mAutoShowError 是否自动展示异常
     */
    public HttpResponseListener(Context mContext, Request<?> request, HttpListener<T> callback,
                                boolean canCancel, boolean isLoading, boolean mAutoShowError) {
        this.mContext = mContext;    // 上下文
        this.mRequest = request;     // 请求
        this.mAutoShowError = mAutoShowError; // 是否自动展示异常
        // The cast needs an Activity; any other non-null Context throws ClassCastException here,
        // while null passes and leaves no dialog.
        this.mActivity=(Activity)mContext;

        // A dialog exists only with a non-null context and isLoading true, which is why every
        // later use checks it for null.
        if ((this.mContext != null) && isLoading) {
            mProgressViewDialog = new ProgressViewDialog(this.mContext);
        }
        this.callback = callback;    // 回调接口
    }

    /**
     * 请求开始
     *
     * @param what 请求标记
     */
    @Override
    public void onStart(int what) {
        // The dialog is not shown when the activity is finishing, and it is not shown twice when
        // it is already visible.
        if (mProgressViewDialog != null&&!mActivity.isFinishing()) {
            if(!mProgressViewDialog.isShowing())
            mProgressViewDialog.showWithMaskType(ProgressViewDialog.ProgressViewDialogMaskType.None);
        }
    }

    /**
     * 请求结果 Successful.
     * <p>
     * what 请求模型的标记
     * response包含整个请求的结果.
     */
    @Override
    public void onSucceed(int what, Response<T> response) {
        Logger.i(response.get().toString());

        // 响应头
        Headers headers = response.getHeaders();
        // 响应码
        int responseCode = headers.getResponseCode();
        // A code of 400 or more only raises an alert, e.g. 404 is formatted into the
        // error_response_code texts. The method does not return here, so the callback logic below
        // still runs for these responses.
        if (responseCode >= 400) {
            if (mContext != null) {
                // 405 gets its own request_method_not_allow message instead of the formatted code
                // text.
                if (responseCode == 405) {
                    new AlertView(mContext.getString(R.string.request_succeed),
                            mContext.getString(R.string.request_method_not_allow), "确定", null, null,
                            mContext, AlertView.Style.Alert, null).show();
                } else {
                    String message = String.format(Locale.getDefault(), mContext.getString(R.string.error_response_code), responseCode);
                    String smessage = String.format(Locale.getDefault(), mContext.getString(R.string.error_response_code_dex), responseCode);
                    new AlertView(message, smessage, "确定", null, null,
                            mContext, AlertView.Style.Alert, null).show();
                }
            }
        }

        // 服务器成功响应请求
        if (callback !=null) {
                // With automatic display on, the outcome depends on the body's Successful field,
                // not on the HTTP code; with it off, every response that reaches here goes to
                // onSucceed.
                if (mAutoShowError) {
                    try {
                        // 将返回json转换为ReturnJson模型
                        ReturnJson returnJson = JSON.parseObject(response.get().toString(), ReturnJson.class);
                        // A body whose Successful is false goes to onError, and its ErrMsg is
                        // shown as a toast.
                        if (returnJson.isSuccessful()){
                            callback.onSucceed(what, response);
                        } else {
                            callback.onError(what, response);
                            ToastUtils.showShortToast(returnJson.getErrMsg());
                        }
                    } catch (Exception e) {
                        // A body that fastjson cannot map ends here as onError with the exception
                        // message as a toast. An exception thrown by the caller's own onSucceed is
                        // caught here too and reported the same way.
                        callback.onError(what, response);
                        ToastUtils.showShortToast(e.getMessage());
                    }
                } else {
                    callback.onSucceed(what, response);
                }
        }
    }

    /**
     * 请求失败 .
     *
     * @param what 请求模型的标记
     * @param response 含有异常的错误的请求.
     */
    @Override
    public void onFailed(int what, Response<T> response) {
        // Each known NoHttp error type gets its own string resource, e.g. a TimeoutError shows
        // error_timeout; any type not listed falls through to error_unknow.
        Exception exception = response.getException();
        // 网络错误
        if (exception instanceof NetworkError) {
            ToastUtils.showShortToast(R.string.error_please_check_network);
        } else if (exception instanceof TimeoutError) { // 超时错误
            ToastUtils.showShortToast(R.string.error_timeout);
        } else if (exception instanceof UnKnownHostError) { // 不可识别的主机
            ToastUtils.showShortToast(R.string.error_not_found_server);
        } else if (exception instanceof URLError) { // 错误URL
            ToastUtils.showShortToast(R.string.error_url_error);
        } else if (exception instanceof NotFoundCacheError) {
            ToastUtils.showShortToast(R.string.error_not_found_cache);
        } else if (exception instanceof ProtocolException) {
            ToastUtils.showShortToast(R.string.error_system_unsupport_method);
        } else if (exception instanceof ParseError) { // 解析错误
            ToastUtils.showShortToast(R.string.error_parse_data_error);
        } else { // 未知错误
            ToastUtils.showShortToast(R.string.error_unknow);
        }
        Logger.e("错误：" + exception.getMessage());
        if (callback != null) {
            // 失败回调
            callback.onFailed(what, response);
        }
    }

    /**
     * 请求完成
     *
     * @param what 请求模型的标记
     */
    @Override
    public void onFinish(int what) {
        // This runs after the success or failure path, so the dialog closes whatever the outcome
        // was.
        if (mProgressViewDialog != null) {
            if (mProgressViewDialog.isShowing()){
                mProgressViewDialog.dismiss();
            }
        }

        // Callers receive onFinish after onSucceed, onError or onFailed, with the same what value.
        if (callback != null) {
            // 完成回调
            callback.onFinish(what);
        }
    }
}
