/* Stand-in for the utilcode 1.x library (com.blankj, not served by any registry here): one
   SharedPreferences file (by name, MODE_PRIVATE, on the Utils context, looked up on each call);
   writes are committed so reads see them at once. */
package com.blankj.utilcode.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

    private final String name;

    public SPUtils(String name) {
        this.name = name;
    }

    private SharedPreferences sp() {
        return Utils.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).commit();
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).commit();
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public int getInt(String key) {
        return getInt(key, -1);
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void clear() {
        sp().edit().clear().commit();
    }
}
