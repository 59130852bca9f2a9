/* Stand-in for the NoHttp library (not served by any registry here): the HTTP method of a request. */
package com.yolanda.nohttp;

public enum RequestMethod {
    POST
}
