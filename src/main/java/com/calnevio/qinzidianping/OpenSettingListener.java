/*
 * Opens SettingActivity from MyActivity for a result under request code 65570, so MyActivity's
 * onActivityResult runs when settings finish.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;

class OpenSettingListener implements View.OnClickListener {
    final MyActivity activity;

    OpenSettingListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(activity, SettingActivity.class);
        activity.startActivityForResult(i, 65570);
    }
}
