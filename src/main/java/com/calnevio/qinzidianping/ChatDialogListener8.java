package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ChatDialogListener8 implements MessageDialog.OkCallback {
    final ChatActivity activity;

    ChatDialogListener8(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
