package com.calnevio.widget;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * Holds the dialog for as long as the holder is reachable. Once it is collected, show and dismiss do nothing and isShowing
 * returns false.
 */
public class LoadingDialogHolder {
    private WeakReference<LoadingDialog> dialogRef;
    private LoadingDialog dialog;

    public LoadingDialogHolder(Context context) {
        if (dialogRef == null) {
            LoadingDialog dialog = new LoadingDialog(context);
            dialogRef = new WeakReference<LoadingDialog>(dialog);
            this.dialog = dialog;
        }
    }

    public boolean isShowing() {
        LoadingDialog dialog = dialogRef.get();
        return (dialog != null) && dialog.isShowing();
    }

    public void show() {
        LoadingDialog dialog = dialogRef.get();
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        LoadingDialog dialog = dialogRef.get();
        if (dialog != null) {
            // Errors from dismissing, such as a window already gone, are logged and ignored, so a
            // late onFinish cannot crash.
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                Log.w("ToastUtils", "Ignoring exception while dismissing dialog: " + e.toString());
            }
        }
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
