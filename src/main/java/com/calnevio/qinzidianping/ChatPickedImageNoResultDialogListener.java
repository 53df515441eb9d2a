/*
 * Closes the MessageDialog on OK by calling its static dismiss; the callback takes no other action
 * when pressed.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ChatPickedImageNoResultDialogListener implements MessageDialog.OkCallback {
    final ChatActivity activity;

    ChatPickedImageNoResultDialogListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
