/* Stand-in for the NoHttp library (not served by any registry here): the cache mode; the stand-in always asks the network. */
package com.yolanda.nohttp.rest;

public enum CacheMode {
    NONE_CACHE_REQUEST_NETWORK
}
