/* Stand-in for the NoHttp library (not served by any registry here): the failure reported when connecting or reading timed out. */
package com.yolanda.nohttp.error;

public class TimeoutError extends Exception {

    public TimeoutError(String message, Throwable cause) {
        super(message, cause);
    }
}
