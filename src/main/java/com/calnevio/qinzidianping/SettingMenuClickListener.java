/*
 * Handles the second settings menu: row 0 runs a manual update check and row 1 opens the about
 * screen; other rows do nothing.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.update.UmengUpdateAgent;

class SettingMenuClickListener implements AdapterView.OnItemClickListener {
    final SettingActivity activity;

    SettingMenuClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                // With auto popup off, the result goes only to UpdateResponseListener, which picks
                // the dialog. Delta updates and the Wi-Fi-only restriction are also turned off.
                UmengUpdateAgent.setUpdateAutoPopup(false);
                UmengUpdateAgent.setDeltaUpdate(false);
                UmengUpdateAgent.setUpdateOnlyWifi(false);
                // The listener must be registered before update() so it receives this check's
                // result; it reaches the activity through this object.
                UmengUpdateAgent.setUpdateListener(new UpdateResponseListener(this));
                UmengUpdateAgent.update(activity);
                break;
            case 1: {
                Intent intent = new Intent(activity, AboutUsActivity.class);
                activity.startActivity(intent);
                break;
            }
        }
    }
}
