/* Stand-in for the ProgressViewDialog library (com.aihook, not served by any registry here): a modal
   android.app.Dialog showing a spinning ProgressBar. */
package com.aihook.progressview.library;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

public class ProgressViewDialog extends Dialog {

    /** None and Clear: no dimming behind the dialog; Black: dimmed. */
    public enum ProgressViewDialogMaskType { None, Clear, Black }

    public ProgressViewDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }

    public void showWithMaskType(ProgressViewDialogMaskType maskType) {
        if (maskType != ProgressViewDialogMaskType.Black) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        show();
    }
}
