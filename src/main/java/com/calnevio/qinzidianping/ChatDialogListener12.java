package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ChatDialogListener12 implements MessageDialog.OkCallback {
    final ChatActivity activity;

    ChatDialogListener12(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
