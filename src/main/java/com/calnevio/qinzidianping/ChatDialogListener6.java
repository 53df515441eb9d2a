package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ChatDialogListener6 implements MessageDialog.OkCallback {
    final ChatActivity activity;

    ChatDialogListener6(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
