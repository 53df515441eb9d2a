/*
 * Handles the start button on the guide's last page: reports the device, stores the current
 * version code so later starts skip the guide, then opens the home screen with the guide's
 * incoming extras and closes the guide.
 */
package com.calnevio.qinzidianping.start;

import android.content.Intent;
import android.view.View;

import com.calnevio.qinzidianping.NewHomeActivity;

class GuideClickListener implements View.OnClickListener {
    final GuideOldActivity activity;

    GuideClickListener(GuideOldActivity guideOldActivity) {
        activity = guideOldActivity;
    }

    @Override
    public void onClick(View arg0) {
        activity.uploadDeviceInfo();
        activity.saveVersionCode();
        Intent intent = new Intent(activity, NewHomeActivity.class);
        if (activity.extras != null) {
            intent.putExtras(activity.extras);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
