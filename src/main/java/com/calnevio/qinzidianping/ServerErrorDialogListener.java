/*
 * OK callback for the fixed server-error dialog shown when a response has no msg. Pressing OK
 * dismisses the shown MessageDialog.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ServerErrorDialogListener implements MessageDialog.OkCallback {
    final MessageListResponseHandler handler;

    ServerErrorDialogListener(MessageListResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
