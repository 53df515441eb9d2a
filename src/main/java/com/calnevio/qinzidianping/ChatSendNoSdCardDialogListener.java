/*
 * Handles OK on a MessageDialog by closing it through the static dismiss; onOK has no other effect
 * at all.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ChatSendNoSdCardDialogListener implements MessageDialog.OkCallback {
    final ChatActivity activity;

    ChatSendNoSdCardDialogListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
