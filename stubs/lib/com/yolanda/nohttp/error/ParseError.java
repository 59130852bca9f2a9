/* Stand-in for the NoHttp library (not served by any registry here): the failure type for when a response can't be parsed (never raised here: string bodies always decode). */
package com.yolanda.nohttp.error;

public class ParseError extends Exception {
}
