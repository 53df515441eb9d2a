/*
 * When the dialog's OK button is pressed, onOK calls the static MessageDialog.dismiss and nothing
 * else happens.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ChatPickedImageNoBitmapDialogListener implements MessageDialog.OkCallback {
    final ChatActivity activity;

    ChatPickedImageNoBitmapDialogListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
