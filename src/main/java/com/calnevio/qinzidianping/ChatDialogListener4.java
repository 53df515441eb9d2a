package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ChatDialogListener4 implements MessageDialog.OkCallback {
    final ChatActivity activity;

    ChatDialogListener4(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
