/*
 * When OK is pressed on the dialog, onOK just closes it by calling the static
 * MessageDialog.dismiss method.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ChatSendImageAttachErrorDialogListener implements MessageDialog.OkCallback {
    final ChatActivity activity;

    ChatSendImageAttachErrorDialogListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
