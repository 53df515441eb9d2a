/*
 * Hides the soft keyboard when the input method is active, then builds the activity's PhotoPopup
 * anchored on the chat list view.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class ChatMorePopupClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatMorePopupClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.inputMethodManager.isActive()) {
            activity.inputMethodManager.hideSoftInputFromWindow(
                    activity.inputEditText.getWindowToken(), 0);
        }

        activity.new PhotoPopup(activity, activity.listView);
    }
}
