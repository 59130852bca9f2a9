/*
 * Supplies empty bodies for all four HttpListener callbacks, so an anonymous subclass overrides
 * only the ones it needs.
 */
package com.welveza.app.nohttp;

import com.yolanda.nohttp.rest.Response;

public abstract class SimpleHttpListener<T> implements HttpListener<T> {

    @Override
    public void onSucceed(int what, Response<T> response) {

    }

    @Override
    public void onFailed(int what, Response<T> response) {

    }

    @Override
    public void onError(int what, Response<T> response) {

    }

    @Override
    public void onFinish(int what) {

    }
}
