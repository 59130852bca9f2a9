/* Stand-in for the NoHttp library (not served by any registry here): the response headers; only the status code is kept. */
package com.yolanda.nohttp;

public class Headers {

    private final int responseCode;

    public Headers(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
