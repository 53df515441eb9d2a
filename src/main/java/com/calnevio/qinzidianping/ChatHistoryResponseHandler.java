/*
 * Handles the reply to a chat-history request for ChatActivity. onSuccess and both failure
 * overrides first end the list's refresh and load-more states. onSuccess also subtracts this
 * conversation's unread count from the stored user's message total, floored at 0, and zeroes that
 * count. Received messages go into activity.chattings, with a time-divider row before any message
 * more than 300 seconds after lastLoadTime; then the adapter is refreshed. refreshMode 3 inserts
 * at the top of the list, and refreshMode 1 scrolls to the last row.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

import com.calnevio.qinzidianping.model.Chatting;
import com.calnevio.qinzidianping.model.User;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class ChatHistoryResponseHandler extends JsonHttpResponseHandler {
    final ChatActivity activity;
    /**
     * A refreshMode of 3 inserts above the existing rows, and 1 scrolls to the bottom afterwards;
     * any other value appends without scrolling.
     */
    private final int refreshMode;

    ChatHistoryResponseHandler(ChatActivity activity, int refreshMode) {
        this.activity = activity;
        this.refreshMode = refreshMode;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          JSONObject jsonData) {

        activity.listView.onRefreshComplete();
        activity.listView.onLoadComplete(true);

        // The unread count is cleared before the success flag is checked, so this also happens
        // when the server reports failure. A total of 7 with 3 unread stores 4; a total of 2 with
        // 5 unread gives -3, which is stored as 0.
        User user = User.deSerializationUser(User.getUserInfo());
        int currentUserMessageNum = user.getUserMessageNum()
                - activity.message.getUnreadNum();
        if (currentUserMessageNum >= 0) {
            user.setUserMessageNum(currentUserMessageNum);
        } else {
            user.setUserMessageNum(0);
        }
        User.updateUserInfo(user);
        activity.message.setUnreadNum(0);

        try {

            if (!jsonData.isNull("success")
                    && jsonData.optBoolean("success")) {

                JSONArray array = jsonData.optJSONArray("messages");
                // Older messages (mode 3) go above the rows shown, with their own time rows.
                int insertAt = refreshMode == 3 ? 0 : activity.chattings.size();
                // Mode 3 sets lastLoadTime to 0, so the first older message gets a divider
                // whenever its added_time exceeds 300. The saved value is restored after the loop,
                // so later sends compare against the newest divider already shown.
                long shownTime = activity.lastLoadTime;
                if (refreshMode == 3) {
                    activity.lastLoadTime = 0;
                }

                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);

                    // A gap over 5*60 = 300 inserts a divider Chatting with -1 ids, empty content
                    // and the message's added_time. For example, 1000 after 600 gives 400 > 300,
                    // so a divider is added and lastLoadTime becomes 1000.
                    if (object.optLong("added_time") - activity.lastLoadTime > 5 * 60) {
                        // insertAt advances after every add, so divider and message rows keep the
                        // server's order both at the top and at the end.
                        activity.chattings.add(insertAt++, new Chatting(-1, -1,
                                -1, "", object.optString("added_time"), "",
                                -1, -1));
                        activity.lastLoadTime = object.optLong("added_time");
                    }

                    // Missing pic fields fall back to an empty string and -1 for width and height.
                    Chatting chatting = new Chatting(object.optInt("id"),
                            object.optInt("sender_id"),
                            object.optInt("recipient_id"),
                            object.optString("content"),
                            object.optString("added_time"),
                            object.has("pic") ? object.optString("pic") : "",
                            object.has("pic_width") ? object
                                    .optInt("pic_width") : -1,
                            object.has("pic_height") ? object
                                    .optInt("pic_height") : -1);

                    activity.chattings.add(insertAt++, chatting);
                }
                if (refreshMode == 3) {
                    activity.lastLoadTime = shownTime;
                }

                activity.adapter.notifyDataSetChanged();

                if (refreshMode == 1 && !activity.chattings.isEmpty()) {
                    // setSelection使 ListView从此刻开始向下滚动到第几行
                    activity.listView.setSelection(activity.chattings.size() - 1);
                }

            } else if (!jsonData.isNull("msg")) {
                MessageDialog.show(activity, null, jsonData.optString("msg"),
                        new ChatHistoryMsgDialogListener(this), null);
            } else {
                MessageDialog.show(activity, null, "网络出现了一个神秘~~de~~错误",
                        new ChatHistoryNetErrorDialogListener(this), null);
            }
        } catch (Exception e) {
            // Any exception, including a missing messages array or a null entry, ends loading
            // again and shows the parse-error dialog.
            activity.listView.onLoadComplete(true);
            MessageDialog.show(activity, null, "解析失败，请稍后再试",
                    new ChatHistoryParseErrorDialogListener(this), null);
        }

        super.onSuccess(statusCode, headers, jsonData);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // The failure callbacks only stop the refresh and load-more indicators before delegating
        // to the superclass.
        activity.listView.onRefreshComplete();
        activity.listView.onLoadComplete(true);
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        activity.listView.onRefreshComplete();
        activity.listView.onLoadComplete(true);
        super.onFailure(statusCode, headers, responseString, throwable);
    }
}
