/*
 * Handles the settings screen's main back button by calling the activity's goBack().
 */
package com.calnevio.qinzidianping;

import android.view.View;

/**
 * 主返回按钮监听器
 *
 */
class SettingPrimaryClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingPrimaryClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
