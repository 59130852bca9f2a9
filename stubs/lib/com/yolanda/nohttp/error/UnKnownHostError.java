/* Stand-in for the NoHttp library (not served by any registry here): the failure reported when the host name could not be resolved. */
package com.yolanda.nohttp.error;

public class UnKnownHostError extends Exception {

    public UnKnownHostError(String message, Throwable cause) {
        super(message, cause);
    }
}
