/* Stand-in for the NoHttp library (not served by any registry here): the failure type for when no cached response exists (never raised here: the stand-in keeps no cache). */
package com.yolanda.nohttp.error;

public class NotFoundCacheError extends Exception {
}
