/*
 * OK callback for the generic network-error dialog of a failed send without msg; pressing OK only
 * dismisses it.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ChatSendNetErrorDialogListener implements MessageDialog.OkCallback {
    final ChatSendResponseHandler handler;

    ChatSendNetErrorDialogListener(ChatSendResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
