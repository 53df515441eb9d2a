/*
 * Click handler on MyActivity that opens MyCommentActivity with a plain intent carrying no extras.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;

class OpenMyCommentsListener implements View.OnClickListener {
    final MyActivity activity;

    OpenMyCommentsListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View actionView) {
        Intent i = new Intent(activity, MyCommentActivity.class);
        activity.startActivity(i);
    }
}
