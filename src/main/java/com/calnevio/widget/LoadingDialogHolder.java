/*
 * Wraps one LoadingDialog made at construction and passes show and isShowing straight through.
 * dismiss absorbs failures, and a static helper shows a short Toast.
 */
package com.calnevio.widget;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Holds the dialog for as long as the holder is reachable.
 */
public class LoadingDialogHolder {
    private final LoadingDialog dialog;

    public LoadingDialogHolder(Context context) {
        dialog = new LoadingDialog(context);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    /**
     * Dismisses only while showing. Any exception thrown by dismissing is logged as a warning
     * instead of reaching the caller.
     */
    public void dismiss() {
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Log.w("ToastUtils", "Ignoring exception while dismissing dialog: " + e.toString());
        }
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
