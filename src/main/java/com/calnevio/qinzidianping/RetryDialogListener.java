/*
 * OK callback for the dialog that shows the server's msg text. Pressing OK dismisses the shown
 * MessageDialog.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class RetryDialogListener implements MessageDialog.OkCallback {
    final MessageListResponseHandler handler;

    RetryDialogListener(MessageListResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
