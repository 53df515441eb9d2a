/*
 * Handles a back button on the settings screen by calling the activity's logout() rather than
 * plain navigation.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class SettingBackClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingBackClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.logout();
    }
}
