/*
 * OK callback for the dialog shown when a JSONException occurs while reading a send reply; OK only
 * dismisses it.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ChatSendParseErrorDialogListener implements MessageDialog.OkCallback {
    final ChatSendResponseHandler handler;

    ChatSendParseErrorDialogListener(ChatSendResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
