/*
 * Handles the zoom viewer's back button by finishing the activity.
 */
package com.calnevio.qinzidianping;

import android.view.View;

/**
 * 回退按钮监听器
 *
 */
class ZoomImageBackClickListener implements View.OnClickListener {
    final ZoomImageActivity activity;

    ZoomImageBackClickListener(ZoomImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
