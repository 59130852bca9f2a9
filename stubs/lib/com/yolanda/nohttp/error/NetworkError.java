/* Stand-in for the NoHttp library (not served by any registry here): the failure reported when the connection failed (refused or another I/O error). */
package com.yolanda.nohttp.error;

public class NetworkError extends Exception {

    public NetworkError(String message, Throwable cause) {
        super(message, cause);
    }
}
