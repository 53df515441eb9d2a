/*
 * Opens ScenicMapActivity, passing the text shown in the activity's title view under the extra key
 * scenic.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;

class ScenicMapClickListener implements View.OnClickListener {

    final ScenicListActivity activity;

    ScenicMapClickListener(ScenicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ScenicMapActivity.class);
        // The title is read at click time, so any change made after setup is passed on.
        intent.putExtra("scenic", activity.titleView.getText().toString());
        activity.startActivity(intent);
    }
}
