/*
 * Closes the shared MessageDialog when its OK button is pressed, since onOK only calls the static
 * dismiss.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ChatCameraErrorDialogListener implements MessageDialog.OkCallback {
    final ChatActivity activity;

    ChatCameraErrorDialogListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
