/* Stand-in for the NoHttp library (not served by any registry here): the failure reported when the URL is malformed. */
package com.yolanda.nohttp.error;

public class URLError extends Exception {

    public URLError(String message, Throwable cause) {
        super(message, cause);
    }
}
