/*
 * MessageDialog OK callback; onOK closes the dialog through the static dismiss and makes no other
 * change when pressed.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ChatSendImageSaveTimeoutDialogListener implements MessageDialog.OkCallback {
    final ChatActivity activity;

    ChatSendImageSaveTimeoutDialogListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
