/*
 * Handles the server reply after a chat message is sent. On success it may append a time-divider
 * row, then appends the message and updates the conversation's preview text. It also clears the
 * input, deletes the temporary image file and scrolls to the bottom. Otherwise it shows the
 * server's msg or a generic network-error dialog, and a JSONException shows a parse-error dialog.
 */
package com.calnevio.qinzidianping;

import android.annotation.SuppressLint;

import cn.staray.widget.MessageDialog;

import com.calnevio.qinzidianping.model.Chatting;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ChatSendResponseHandler extends JsonHttpResponseHandler {
    final ChatActivity activity;

    ChatSendResponseHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          JSONObject jsonData) {
        try {
            if (!jsonData.isNull("success")
                    && jsonData.optBoolean("success")) {

                JSONObject messageObject = jsonData.optJSONObject("message");
                // Same divider rule as history loading: with lastLoadTime 1000 and added_time 1400
                // the gap is 400 > 300, so a divider row is added and lastLoadTime becomes 1400.
                if (messageObject.optLong("added_time") - activity.lastLoadTime > 5 * 60) {
                    activity.chattings.add(new Chatting(-1, -1,
                            -1, "",
                            messageObject.optString("added_time"), "", -1,
                            -1));
                    activity.lastLoadTime = messageObject.optLong("added_time");
                }

                Chatting chatting = new Chatting(messageObject.optInt("id"),
                        messageObject.optInt("sender_id"),
                        messageObject.optInt("recipient_id"),
                        messageObject.optString("content"),
                        messageObject.optString("added_time"),
                        messageObject.has("pic") ? messageObject
                                .optString("pic") : "",
                        messageObject.has("pic_width") ? messageObject
                                .optInt("pic_width") : -1,
                        messageObject.has("pic_height") ? messageObject
                                .optInt("pic_height") : -1);

                if (null != activity.message) {
                    // getString throws JSONException when content is absent, which leads to the
                    // parse-error dialog. Empty content sets the preview to 图片 instead of a blank
                    // string.
                    if (messageObject.getString("content") != null
                            && messageObject.getString("content").isEmpty()) {
                        activity.message.setContent("图片");
                    } else {
                        activity.message.setContent(messageObject
                                .getString("content"));
                    }
                }

                activity.chattings.add(chatting);
                activity.adapter.notifyDataSetChanged();

                // The input is cleared and the image file deleted only after the server reports
                // success, so a failed send leaves them in place.
                activity.inputEditText.setText("");
                if (null != activity.chatImageFile) {
                    activity.chatImageFile.delete();
                }
                if (!activity.chattings.isEmpty()) {
                    // setSelection使 ListView从此刻开始向下滚动到第几行
                    activity.listView.setSelection(activity.chattings.size() - 1);
                }

            } else if (!jsonData.isNull("msg")) {
                MessageDialog.show(activity, null,
                        jsonData.getString("msg"),
                        new ChatSendMsgDialogListener(this), null);
            } else {
                MessageDialog.show(activity, null, "网络出现了一个神秘~~de~~错误",
                        new ChatSendNetErrorDialogListener(this), null);
            }
        } catch (JSONException e) {
            MessageDialog.show(activity, null,
                    "解析失败，请稍后再试",
                    new ChatSendParseErrorDialogListener(this), null);
            e.printStackTrace();
        }

        // The superclass callback runs after every branch, including the JSONException dialog.
        super.onSuccess(statusCode, headers, jsonData);
    }
}
