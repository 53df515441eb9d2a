package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ChatDialogListener5 implements MessageDialog.OkCallback {
    final ChatActivity activity;

    ChatDialogListener5(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
