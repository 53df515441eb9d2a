/*
 * OK callback for a MessageDialog; pressing OK closes the dialog through the static dismiss, with
 * no other effect.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ChatPickedImageNoExtrasDialogListener implements MessageDialog.OkCallback {
    final ChatActivity activity;

    ChatPickedImageNoExtrasDialogListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
