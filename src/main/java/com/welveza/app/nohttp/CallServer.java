/*
 * Gives the app one shared NoHttp request queue. getRequestInstance lazily creates the single
 * CallServer. add wraps each caller callback in an HttpResponseListener before queueing it, and
 * the cancel and stop methods act on that same queue. A separate download queue is created lazily
 * in a static field.
 */
package com.welveza.app.nohttp;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;

public class CallServer {

    private static CallServer callServer;

    private static DownloadQueue downloadQueue;

    private RequestQueue requestQueue;

    private CallServer() {
        this.requestQueue = NoHttp.newRequestQueue();
    }

    /**
     * 获取请求实例
     */
    public synchronized static CallServer getRequestInstance() {
        // The method is synchronized on the class, so two threads arriving here together cannot
        // both build an instance.
        if (callServer == null)
            callServer = new CallServer();
        return callServer;
    }

    /**
     * 获取下载实例
     */
    public static DownloadQueue getDownloadInstance() {
        // The download queue is created with a pool size of 2 on first use and returned unchanged
        // afterwards.
        if (downloadQueue == null)
            downloadQueue = NoHttp.newDownloadQueue(2);

        return CallServer.downloadQueue;
    }

    /**
     * 拥有上下文的异步请求
     */
    public <T> void add(Context context, int what, Request<T> request, HttpListener<T> callback, boolean canCancel, boolean isLoading, boolean mAutoShowError) {
        // The wrapper, not the caller's listener, is what NoHttp calls, so dialogs and error
        // toasts happen before the caller's callbacks run.
        this.requestQueue.add(what, request, new HttpResponseListener<T>(context, request, callback, canCancel, isLoading, mAutoShowError));
    }

    /**
     * 取消一个特定标记下的所有请求
     */
    public void cancelBySign(Object sign) {
        requestQueue.cancelBySign(sign);
    }

    /**
     * 取消所有请求
     */
    public void cancelAll() {
        requestQueue.cancelAll();
    }

    /**
     * 停止请求队列
     */
    public void stopAll() {
        requestQueue.stop();
    }

}
