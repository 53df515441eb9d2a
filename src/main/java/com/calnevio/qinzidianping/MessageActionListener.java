/*
 * Click handler that leaves the message list by calling the activity's finishWithResult, whatever
 * view was clicked.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class MessageActionListener implements View.OnClickListener {
    final MyMessageListActivity activity;

    MessageActionListener(MyMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishWithResult();
    }
}
