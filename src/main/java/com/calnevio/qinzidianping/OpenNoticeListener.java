/*
 * Click handler on MyActivity that opens NoticeActivity with a plain intent carrying no extras.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;

class OpenNoticeListener implements View.OnClickListener {
    final MyActivity activity;

    OpenNoticeListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View actionView) {
        Intent i = new Intent(activity, NoticeActivity.class);
        activity.startActivity(i);
    }
}
