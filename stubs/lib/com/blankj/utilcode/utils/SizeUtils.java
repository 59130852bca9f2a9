/* Stand-in for the utilcode 1.x library (com.blankj, not served by any registry here): dp to pixels. */
package com.blankj.utilcode.utils;

import android.content.res.Resources;

public class SizeUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
