/* Stand-in for the ProgressViewDialog library (com.aihook, not served by any registry here): a modal
   android.app.Dialog showing a spinning ProgressBar, with no dimming behind it. */
package com.aihook.progressview.library;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

public class ProgressViewDialog extends Dialog {

    public enum ProgressViewDialogMaskType { None }

    public ProgressViewDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }

    public void showWithMaskType(ProgressViewDialogMaskType maskType) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        show();
    }
}
