/*
 * OK callback for a message dialog shown over ActivityOrderActivity; pressing OK only dismisses
 * the dialog and leaves the order form as it is.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

/**
 * Dialog OK 事件
 */
final class OrderNameEmptyDialogOkListener implements MessageDialog.OkCallback {
    final ActivityOrderActivity activity;

    OrderNameEmptyDialogOkListener(ActivityOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
