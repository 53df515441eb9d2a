/*
 * Pressing OK runs onOK, which only calls the static MessageDialog.dismiss to close the dialog and
 * nothing more.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ChatSendImageNoFileDialogListener implements MessageDialog.OkCallback {
    final ChatActivity activity;

    ChatSendImageNoFileDialogListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
