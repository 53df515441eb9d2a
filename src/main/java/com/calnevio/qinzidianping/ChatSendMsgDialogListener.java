/*
 * OK callback for the dialog showing the server's msg after a failed send; pressing OK only
 * dismisses it.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ChatSendMsgDialogListener implements MessageDialog.OkCallback {
    final ChatSendResponseHandler handler;

    ChatSendMsgDialogListener(ChatSendResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
