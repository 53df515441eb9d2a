/*
 * MessageDialog OK handler that only dismisses the dialog through the static MessageDialog.dismiss
 * when the button is pressed.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ChatPickedImageTooLargeDialogListener implements MessageDialog.OkCallback {
    final ChatActivity activity;

    ChatPickedImageTooLargeDialogListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
