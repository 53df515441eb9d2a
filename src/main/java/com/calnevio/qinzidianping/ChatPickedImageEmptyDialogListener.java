/*
 * Handles the OK button of a MessageDialog by calling the static MessageDialog.dismiss and doing
 * nothing else.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ChatPickedImageEmptyDialogListener implements MessageDialog.OkCallback {
    final ChatActivity activity;

    ChatPickedImageEmptyDialogListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
