/*
 * Dismisses the shared message dialog on OK, after the charge request failed or returned no usable
 * order reason.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

/**
 * 返回信息错误
 */
class PaymentErrorDialogOkListener implements MessageDialog.OkCallback {
    final PaymentChargeResponseHandler handler;

    PaymentErrorDialogOkListener(PaymentChargeResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
