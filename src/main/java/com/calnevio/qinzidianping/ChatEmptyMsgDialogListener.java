/*
 * OK callback for the empty-message warning raised by the send button; pressing OK only dismisses
 * the MessageDialog.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ChatEmptyMsgDialogListener implements MessageDialog.OkCallback {
    final ChatSendClickListener listener;

    ChatEmptyMsgDialogListener(ChatSendClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
