/*
 * Click handler that leaves MyCommentActivity by calling its exitActivity, whatever view was
 * clicked.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class MyCommentActionListener implements View.OnClickListener {
    final MyCommentActivity activity;

    MyCommentActionListener(MyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View actionView) {
        activity.exitActivity();
    }
}
