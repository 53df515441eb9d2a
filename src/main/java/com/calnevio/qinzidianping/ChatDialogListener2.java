package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ChatDialogListener2 implements MessageDialog.OkCallback {
    final ChatActivity activity;

    ChatDialogListener2(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
