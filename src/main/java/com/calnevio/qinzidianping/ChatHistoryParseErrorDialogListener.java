/*
 * OK callback for the dialog shown when parsing a history reply throws an exception; OK only
 * dismisses it.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ChatHistoryParseErrorDialogListener implements MessageDialog.OkCallback {
    final ChatHistoryResponseHandler handler;

    ChatHistoryParseErrorDialogListener(ChatHistoryResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
