package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ChatDialogListener10 implements MessageDialog.OkCallback {
    final ChatActivity activity;

    ChatDialogListener10(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
