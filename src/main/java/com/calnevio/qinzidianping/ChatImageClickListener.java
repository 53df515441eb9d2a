/*
 * Opens ZoomImageActivity when a chat image is clicked. The clicked message's pic value is passed
 * as the "image" extra, and the adapter's activity starts the new screen.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;

import com.calnevio.qinzidianping.model.Chatting;

class ChatImageClickListener implements View.OnClickListener {
    final ChatActivity.ChatAdapter adapter;
    private final Chatting message;

    ChatImageClickListener(ChatActivity.ChatAdapter adapter,
                           Chatting message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity,
                ZoomImageActivity.class);
        intent.putExtra("image", message.getPic());
        adapter.activity.startActivity(intent);
    }
}
