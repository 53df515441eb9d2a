/*
 * OK callback for the dialog showing the server's msg after a failed history load; OK only
 * dismisses it.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ChatHistoryMsgDialogListener implements MessageDialog.OkCallback {
    final ChatHistoryResponseHandler handler;

    ChatHistoryMsgDialogListener(ChatHistoryResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
