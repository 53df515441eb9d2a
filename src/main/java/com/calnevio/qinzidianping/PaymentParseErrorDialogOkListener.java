/*
 * Dismisses the shared message dialog on OK, after the charge reply text could not be parsed as a
 * JSON object.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class PaymentParseErrorDialogOkListener implements MessageDialog.OkCallback {
    final PaymentChargeResponseHandler handler;

    PaymentParseErrorDialogOkListener(PaymentChargeResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
