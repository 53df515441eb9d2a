/*
 * OK callback for the generic network-error dialog of a failed history load without msg; OK only
 * dismisses it.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ChatHistoryNetErrorDialogListener implements MessageDialog.OkCallback {
    final ChatHistoryResponseHandler handler;

    ChatHistoryNetErrorDialogListener(ChatHistoryResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
