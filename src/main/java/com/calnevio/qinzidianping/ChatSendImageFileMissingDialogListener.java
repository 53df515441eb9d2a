/*
 * OK callback that closes the current MessageDialog through its static dismiss and performs no
 * further work when pressed.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ChatSendImageFileMissingDialogListener implements MessageDialog.OkCallback {
    final ChatActivity activity;

    ChatSendImageFileMissingDialogListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
