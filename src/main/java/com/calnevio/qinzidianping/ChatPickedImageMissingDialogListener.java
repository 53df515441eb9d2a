/*
 * MessageDialog OK callback whose onOK does a single thing, which is to close the dialog through
 * the static dismiss.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ChatPickedImageMissingDialogListener implements MessageDialog.OkCallback {
    final ChatActivity activity;

    ChatPickedImageMissingDialogListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
