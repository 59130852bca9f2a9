/*
 * Models the envelope that HttpResponseListener parses from a response body when automatic error
 * display is on: Successful decides between the caller's success and error callbacks, and ErrMsg
 * becomes the toast text, while Errcode, ReturnJson and Token travel with it for callers that read
 * the body themselves.
 */
package com.welveza.app.model;

public class ReturnJson {
    /**
     * 返回是否成功
     */
    private boolean Successful;
    /**
     * 错误码
     */
    private int Errcode;
    /**
     * 错误说明
     */
    private String ErrMsg;
    /**
     * 返回主体字符串
     */
    private String ReturnJson;
    /**
     * 令牌信息
     */
    private String Token;

    public boolean isSuccessful() {
        return Successful;
    }

    public void setSuccessful(boolean successful) {
        Successful = successful;
    }

    public int getErrcode() {
        return Errcode;
    }

    public void setErrcode(int errcode) {
        Errcode = errcode;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    public void setErrMsg(String errMsg) {
        ErrMsg = errMsg;
    }

    public String getReturnJson() {
        return ReturnJson;
    }

    public void setReturnJson(String returnJson) {
        ReturnJson = returnJson;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }
}
