/*
 * Dismisses the shared message dialog on OK, after the charge reply was rejected with the server's
 * own "msg".
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class PaymentFailureDialogOkListener implements MessageDialog.OkCallback {
    final PaymentChargeResponseHandler handler;

    PaymentFailureDialogOkListener(PaymentChargeResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
