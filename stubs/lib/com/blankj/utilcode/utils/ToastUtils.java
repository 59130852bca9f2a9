/* Stand-in for the utilcode 1.x library (com.blankj, not served by any registry here): shows toasts
   with android.widget.Toast on the Utils context. */
package com.blankj.utilcode.utils;

import android.widget.Toast;

public class ToastUtils {

    public static void showShortToast(CharSequence text) {
        Toast.makeText(Utils.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(int resId) {
        Toast.makeText(Utils.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(CharSequence text) {
        Toast.makeText(Utils.getContext(), text, Toast.LENGTH_LONG).show();
    }
}
