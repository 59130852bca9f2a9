/* Stand-in for the utilcode 1.x library (com.blankj, not served by any registry here): the screen size in pixels. */
package com.blankj.utilcode.utils;

public class ScreenUtils {

    public static int getScreenWidth() {
        return Utils.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Utils.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
