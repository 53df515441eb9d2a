package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ChatDialogListener7 implements MessageDialog.OkCallback {
    final ChatActivity activity;

    ChatDialogListener7(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
