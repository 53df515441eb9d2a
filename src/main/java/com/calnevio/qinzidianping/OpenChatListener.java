/*
 * Opens ChatActivity for one conversation row, bundling the row position and the MyMessage under
 * msg. It starts the chat for a result with request code 65584, so the message list activity's
 * onActivityResult is called when the chat finishes.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnevio.qinzidianping.model.MyMessage;

class OpenChatListener implements View.OnClickListener {
    private final int position;
    private final MyMessage message;
    final MyMessageListActivity.MessageAdapter adapter;

    OpenChatListener(MyMessageListActivity.MessageAdapter adapter, int position, MyMessage message) {
        this.adapter = adapter;
        this.position = position;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(adapter.activity, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("msg", message);
        i.putExtras(bundle);
        adapter.activity.startActivityForResult(i, 65584);
    }
}
