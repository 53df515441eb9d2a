package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ChatDialogListener3 implements MessageDialog.OkCallback {
    final ChatActivity activity;

    ChatDialogListener3(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
