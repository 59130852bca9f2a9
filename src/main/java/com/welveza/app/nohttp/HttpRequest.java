/*
 * Wraps one NoHttp string request with the app's defaults. The constructors choose the
 * loading-dialog, user-info and method options and build the request at once, and the setters
 * adjust the rest. send then applies the timeouts, adds an optional encrypted user parameter and
 * queues the request through CallServer, with the context as its cancel sign. The URL and method
 * are read only in the constructor, while the other settings are read in send and must be made
 * before it.
 */
package com.welveza.app.nohttp;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welveza.app.utils.CryptDES;
import com.welveza.app.utils.SPData;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

/**
 * HttpRequest
 */
public class HttpRequest {

    // 请求标签
    private int mWhat = 0;

    // 请求是否可取消
    private boolean mCanCancel = false;

    // 是否显示加载框
    private boolean mShowLoadingView = false;

    // 连接超时时间
    private int mConnectTimeout = 5 * 1000;

    // 响应超时时间
    private int mReadTimeout = 5 * 1000;

    // 默认状态异常提示
    private boolean mAutoShowError = true;

    private Context mContext;

    private Request<String> mRequest;

    private String mUrl = "";

    private boolean isSendUserJson = false;

    private RequestMethod requestMethod = RequestMethod.POST;

    /**
     * 初始化
     *
     * @param mContext         上下文
     * @param mUrl             接口地址
     * @param mShowLoadingView 是否显示加载框
     */
    public HttpRequest(Context mContext, String mUrl, boolean mShowLoadingView, boolean isSendUserJson, RequestMethod requestMethod) {
        this.mContext = mContext;
        this.mUrl = mUrl;
        this.mShowLoadingView = mShowLoadingView;
        this.isSendUserJson = isSendUserJson;
        this.requestMethod = requestMethod;
        // The request is built here from the URL and method, so later calls to setmUrl or
        // setRequestMethod leave it unchanged; setRequest replaces it instead.
        mRequest = NoHttp.createStringRequest(this.mUrl, requestMethod);
    }

    /**
     * 仅仅提交请求
     *
     * @param mContext 上下文
     * @param mUrl     接口地址
     */
    public HttpRequest(Context mContext, String mUrl) {
        // This chains through the overloads to no loading dialog, no user info and POST.
        this(mContext, mUrl, false);
    }

    /**
     * 提交请求并显示等待框
     *
     * @param mContext        上下文
     * @param mUrl            接口地址
     * @param mShowLoadingVew 是否显示加载框
     */
    public HttpRequest(Context mContext, String mUrl, boolean mShowLoadingVew) {
        this(mContext, mUrl, mShowLoadingVew, false);
    }

    /**
     * @param mContext         上下文
     * @param mUrl             接口地址
     * @param mShowLoadingView 是否显示加载框
     * @param isSendUserid     是否发送用户信息
     */
    public HttpRequest(Context mContext, String mUrl, boolean mShowLoadingView, boolean isSendUserid) {
        this(mContext, mUrl, mShowLoadingView, isSendUserid, RequestMethod.POST);
    }

    /**
     * 提交请求，封装Json模型
     *
     * @param mListener 回调方法
     */
    public void send(HttpListener<String> mListener) {
        // Adding the user parameter here rather than in the constructor picks up the user id and
        // token stored at the time of sending.
        if (isSendUserJson)
            setSendUserJson();
        // 设置超时时间
        mRequest.setConnectTimeout(mConnectTimeout);
        // Both timeouts default to 5000 ms (5 * 1000) unless they are changed through the setters
        // before send.
        mRequest.setReadTimeout(mReadTimeout);

        //设置取消标记
        mRequest.setCancelSign(mContext);

        // 拥有上下文的异步请求
        CallServer.getRequestInstance().add(mContext, mWhat, mRequest,
                mListener, mCanCancel, mShowLoadingView, mAutoShowError);
    }

    /**
     * 提交加密后的用户id和令牌
     */
    private void setSendUserJson() {
        // Builds a JSON object with Userid (default 0) and Token (default empty) from the stored
        // user info, serializes it with fastjson, encrypts it with CryptDES and adds it as the
        // SendUserJson parameter. This private no-argument method adds the parameter, while the
        // public setSendUserJson(boolean) only sets the flag that send checks.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Userid", SPData.getUserinfo().getInt("Userid", 0));
        jsonObject.put("Token", SPData.getUserinfo().getString("Token", ""));
        mRequest.add("SendUserJson", CryptDES.encryptDES(JSON.toJSONString(jsonObject)));
    }

    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public Request<String> getRequest() {
        return mRequest;
    }

    public void setRequest(Request<String> mRequest) {
        this.mRequest = mRequest;
    }

    public int getmWhat() {
        return mWhat;
    }

    public void setmWhat(int mWhat) {
        // The what value is handed back in every callback, so one listener can tell several
        // requests apart.
        this.mWhat = mWhat;
    }

    public boolean ismCanCancel() {
        return mCanCancel;
    }

    public void setmCanCancel(boolean mCanCancel) {
        this.mCanCancel = mCanCancel;
    }

    public boolean ismShowLoadingView() {
        return mShowLoadingView;
    }

    public void setmShowLoadingView(boolean mShowLoadingView) {
        this.mShowLoadingView = mShowLoadingView;
    }

    public int getmConnectTimeout() {
        return mConnectTimeout;
    }

    public void setmConnectTimeout(int mConnectTimeout) {
        this.mConnectTimeout = mConnectTimeout;
    }

    public int getmReadTimeout() {
        return mReadTimeout;
    }

    public void setmReadTimeout(int mReadTimeout) {
        this.mReadTimeout = mReadTimeout;
    }

    public boolean ismAutoShowError() {
        return mAutoShowError;
    }

    public void setmAutoShowError(boolean mAutoShowError) {
        this.mAutoShowError = mAutoShowError;
    }

    public boolean isSendUserJson() {
        return isSendUserJson;
    }

    public void setSendUserJson(boolean sendUserJson) {
        // This takes effect only when set before send, since send is the only place the flag is
        // read.
        isSendUserJson = sendUserJson;
    }

    public RequestMethod getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(RequestMethod requestMethod) {
        this.requestMethod = requestMethod;
    }
}
