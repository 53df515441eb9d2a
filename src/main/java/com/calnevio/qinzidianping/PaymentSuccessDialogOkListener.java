/*
 * On OK after a successful payment, it dismisses the dialog and sets RESULT_OK. It then calls
 * exit(), so the screen that opened payment receives the OK result.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;

import cn.staray.widget.MessageDialog;

class PaymentSuccessDialogOkListener implements MessageDialog.OkCallback {
    final PaymentMethodActivity activity;

    PaymentSuccessDialogOkListener(PaymentMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
        activity.setResult(Activity.RESULT_OK);
        activity.exit();
    }
}
