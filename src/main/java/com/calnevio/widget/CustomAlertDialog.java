/*
 * Shows a modal confirm dialog built from the custom_dialog_view layout, with a logo image, a
 * message, and positive and negative buttons. The one-argument constructor inflates and binds
 * these views and makes this dialog the click listener of both buttons. onClick calls the matching
 * listener when one is set and otherwise dismisses, so a listener that is set takes over closing
 * the dialog. Touches outside the window do not cancel a dialog made by that constructor.
 */
package com.calnevio.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnevio.qinzizuji.R;

public class CustomAlertDialog extends Dialog implements View.OnClickListener {

    private ImageView logoView;
    private TextView messageView;
    private Button negativeButton;
    private Button positiveButton;
    private OnPositiveClickListener positiveListener;
    private OnNegativeClickListener negativeListener;

    public interface OnPositiveClickListener{
        public void onPositiveClick();
    }

    public interface OnNegativeClickListener{
        public void onNegativeClick();
    }

    public CustomAlertDialog(Context context) {
        super(context, R.style.CustomDialog);
        initViews();
        setCanceledOnTouchOutside(false);
    }

    /**
     * Leaves the view fields null because initViews is not called here. The logo and text setters,
     * and the button handling, work only on dialogs built with the one-argument constructor.
     */
    public CustomAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    protected CustomAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View customDialogView = inflater.inflate(R.layout.custom_dialog_view, null);

        logoView = (ImageView) customDialogView.findViewById(R.id.custom_dialog_logo_iv);
        messageView = (TextView) customDialogView.findViewById(R.id.custom_dialog_content_tv);

        positiveButton = (Button) customDialogView.findViewById(R.id.custom_dialog_positive_btn);
        positiveButton.setOnClickListener(this);

        negativeButton = (Button) customDialogView.findViewById(R.id.custom_dialog_negative_btn);
        negativeButton.setOnClickListener(this);
        super.setContentView(customDialogView);
    }

    public void setOnPositiveClickListener(OnPositiveClickListener positiveListener){
        this.positiveListener = positiveListener;
    }

    public void setOnNegativeClickListener(OnNegativeClickListener negativeListener){
        this.negativeListener = negativeListener;
    }

    public void setLogoResource(int resId) {
        logoView.setImageResource(resId);
    }

    /**
     * A null argument leaves the current text unchanged; both button text setters follow the same
     * rule.
     */
    public void setMessage(String message) {
        if (message != null) {
            messageView.setText(message);
        }
    }

    public void setPositiveText(String text) {
        if (text != null){
            positiveButton.setText(text);
        }
    }

    public void setNegativeText(String text) {
        if (text != null){
            negativeButton.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        // Compared by identity with the two bound buttons; a click from any other view does
        // nothing.
        if (v == positiveButton) {
            if (positiveListener != null){
                positiveListener.onPositiveClick();
            }else {
                dismiss();
            }
        }else if (v == negativeButton) {
            if (negativeListener != null){
                negativeListener.onNegativeClick();
            }else {
                dismiss();
            }
        }
    }

}
