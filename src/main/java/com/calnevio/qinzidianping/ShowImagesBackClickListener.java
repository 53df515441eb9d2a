/*
 * Handles the image viewer's back button by calling the activity's goBack().
 */
package com.calnevio.qinzidianping;

import android.view.View;

/**
 * 返回按钮监听器
 *
 */
class ShowImagesBackClickListener implements View.OnClickListener {
    final ShowImagesActivity activity;

    ShowImagesBackClickListener(ShowImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
