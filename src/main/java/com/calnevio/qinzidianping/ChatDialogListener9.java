package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class ChatDialogListener9 implements MessageDialog.OkCallback {
    final ChatActivity activity;

    ChatDialogListener9(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
