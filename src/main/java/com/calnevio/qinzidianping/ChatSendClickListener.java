/*
 * Send button handler: empty input shows a dialog saying the content can't be empty. Otherwise the
 * input text goes to sendMessage with null as its second argument.
 */
package com.calnevio.qinzidianping;

import android.view.View;

import cn.staray.widget.MessageDialog;

class ChatSendClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatSendClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only zero-length text is rejected; text made only of whitespace has length of at least 1
        // and is sent.
        if (activity.inputEditText.getText().toString().length() < 1) {
            MessageDialog.show(activity, null, "发送内容不能为空！",
                    new ChatEmptyMsgDialogListener(this), null);
        } else {
            activity.sendMessage(activity.inputEditText.getText().toString(),
                    null);
        }

    }
}
