/*
 * Thin wrapper over android.util.Base64, passing NO_WRAP to both encode and decode, so encoded
 * output is one unbroken line.
 */
package com.welveza.app.utils;

/**
 * Base64编码（标准字母表，不换行）
 */
public class Base64 {

    /**
     * 编码
     */
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /**
     * 解码
     */
    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.NO_WRAP);
    }
}
