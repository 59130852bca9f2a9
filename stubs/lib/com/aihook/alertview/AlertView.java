/* Stand-in for the AlertView library (com.aihook, not served by any registry here): an
   android.app.AlertDialog with the title, the message, the destructive then the other buttons (positions
   0..: as the positive and neutral buttons of an Alert with at most two, else as a list of items), and the
   cancel text as the negative button (position -1). Any of title, msg,
   destructive, others and listener may be null. */
package com.aihook.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {

    public enum Style { ActionSheet, Alert }

    private final AlertDialog dialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener listener) {
        List<String> items = new ArrayList<String>();
        if (destructive != null) items.addAll(Arrays.asList(destructive));
        if (others != null) items.addAll(Arrays.asList(others));
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) builder.setTitle(title);
        if (msg != null) builder.setMessage(msg);
        if (style == Style.Alert && items.size() <= 2) {
            for (int i = 0; i < items.size(); i++) {
                final int position = i;
                DialogInterface.OnClickListener click = (d, which) -> {
                    if (listener != null) listener.onItemClick(this, position);
                };
                if (i == 0) builder.setPositiveButton(items.get(i), click);
                else builder.setNeutralButton(items.get(i), click);
            }
        } else if (!items.isEmpty()) {
            builder.setItems(items.toArray(new String[0]), (d, which) -> {
                if (listener != null) listener.onItemClick(this, which);
            });
        }
        if (cancel != null) {
            builder.setNegativeButton(cancel, (d, which) -> {
                if (listener != null) listener.onItemClick(this, -1);
            });
        }
        dialog = builder.create();
    }

    public void show() {
        dialog.show();
    }
}
