/*
 * Shows a centred loading indicator. The constructor applies the CustomDialog style, inflates
 * custom_progress_dialog and starts the frame animation behind its logo image. Touches outside do
 * not dismiss it.
 */
package com.calnevio.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calnevio.qinzizuji.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.CustomDialog);
        initView();
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View customDialogView = inflater.inflate(R.layout.custom_progress_dialog, null);
        super.setContentView(customDialogView);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;

        ImageView imageView = (ImageView) findViewById(R.id.custom_progress_dialog_logo_iv);
        // The background in the layout must be an AnimationDrawable or this cast throws at
        // construction. The animation starts here, before show is called.
        AnimationDrawable drawable = (AnimationDrawable) imageView.getBackground();
        drawable.start();
    }
}
