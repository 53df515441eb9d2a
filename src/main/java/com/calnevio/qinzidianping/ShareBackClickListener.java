/*
 * Handles the share screen's back button by calling the activity's goBack().
 */
package com.calnevio.qinzidianping;

import android.view.View;

/**
 * 分享返回按钮监听器
 *
 */
class ShareBackClickListener implements View.OnClickListener {
    final ShareActivity activity;

    ShareBackClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
