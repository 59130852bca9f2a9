/* Stand-in for the utilcode 1.x library (com.blankj, not served by any registry here): holds the
   application Context that the other utilcode stand-ins use. */
package com.blankj.utilcode.utils;

import android.content.Context;

public class Utils {

    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
