package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ChatDialogListener11 implements MessageDialog.OkCallback {
    final ChatActivity activity;

    ChatDialogListener11(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
