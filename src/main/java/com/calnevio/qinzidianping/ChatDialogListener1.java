package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ChatDialogListener1 implements MessageDialog.OkCallback {
    final ChatActivity activity;

    ChatDialogListener1(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
