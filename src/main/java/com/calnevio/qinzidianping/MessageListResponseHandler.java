/*
 * Loads the user's conversations into the message list activity and reports problems through
 * MessageDialog. A response with a true success flag either replaces the messages (pageMode 1) or
 * appends them, then refreshes the adapter. Otherwise the server's msg text is shown, or a fixed
 * text when msg is absent. A JSON error shows a separate fixed text. Every path, including both
 * failure overloads, first ends the list's refresh and load-more indicators.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

import com.calnevio.qinzidianping.model.MyMessage;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MessageListResponseHandler extends JsonHttpResponseHandler {
    /**
     * A value of 1 means refresh: the message list is cleared before the new conversations are
     * added. Other values append.
     */
    private final int pageMode;
    final MyMessageListActivity activity;

    MessageListResponseHandler(MyMessageListActivity activity, int pageMode) {
        this.activity = activity;
        this.pageMode = pageMode;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        int current;
        activity.listView.onRefreshComplete();
        activity.listView.onLoadComplete(false);
        try {
            // getBoolean throws JSONException for a value that is not a boolean, which leads to
            // the parse-error dialog.
            if (!response.isNull("success") && response.getBoolean("success")) {
                // getJSONArray throws if conversations is missing, so such a body shows the
                // parse-error dialog instead of an empty list.
                JSONArray conversations = response.getJSONArray("conversations");
                if (pageMode == 1)
                    activity.messages.clear();
                JSONObject chat;
                for (current = 0; current < conversations.length(); current++) {
                    chat = conversations.optJSONObject(current);
                    activity.messages.add(new MyMessage(chat.optInt("talker_id"), chat.optString("talker_name"), chat.optString("talker_avatar"),
                            chat.optString("content"), chat.optString("added_time"), chat.optInt("unread_num")));
                }
                activity.messageAdapter.notifyDataSetChanged();
            } else {
                // A server msg is shown with RetryDialogListener. Without one, the fixed text uses
                // ServerErrorDialogListener.
                if (!response.isNull("msg"))
                    MessageDialog.show(activity, null, response.getString("msg"), new RetryDialogListener(this), null);
                else
                    MessageDialog.show(activity, null, "\u670d\u52a1\u5668\u51fa\u9519\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", new ServerErrorDialogListener(this), null);
            }
        } catch (JSONException e) {
            MessageDialog.show(activity, null, "\u89e3\u6790\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", new ParseErrorDialogListener(this), null);
            e.printStackTrace();
        }
        // Reached on every success path, including after a dialog was shown.
        super.onSuccess(statusCode, headers, response);
    }

    /**
     * Both failure overloads end the indicators, so a failed request does not leave the list in
     * its refresh or load state.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        activity.listView.onRefreshComplete();
        activity.listView.onLoadComplete(false);
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        activity.listView.onRefreshComplete();
        activity.listView.onLoadComplete(false);
        super.onFailure(statusCode, headers, responseString, throwable);
    }
}
