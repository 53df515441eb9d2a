/*
 * OK callback for the dialog shown when a successful submit reply has no record; OK only dismisses
 * it, and the order page stays open.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

/**
 * 提交结果提示
 */
final class OrderSubmitNoDataDialogListener implements MessageDialog.OkCallback {
    final OrderSubmitResponseHandler handler;

    OrderSubmitNoDataDialogListener(OrderSubmitResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
