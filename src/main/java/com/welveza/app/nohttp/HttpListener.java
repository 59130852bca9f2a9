package com.welveza.app.nohttp;

import com.yolanda.nohttp.rest.Response;

public interface HttpListener<T> {

    /**
     * Successful.
     *
     * @param what     Flags are used in distinguishing different requests
     * @param response Response.
     */
    void onSucceed(int what, Response<T> response);

    /**
     * Request failed.
     * @param what Flags are used in distinguishing different requests
     * @param response Network reply error.
     */
    void onFailed(int what, Response<T> response);

    /**
     * Error.
     * @param what   Flags are used in distinguishing different requests
     * @param response Json parse error.
     */
    void onError(int what, Response<T> response);

    /**
     * complete.
     * @param what Flags are used in distinguishing different requests
     */
    void onFinish(int what);
}
