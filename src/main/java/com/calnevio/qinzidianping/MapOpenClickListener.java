/*
 * Opens MapMarkerActivity for the current activity's location. Latitude, longitude and address are
 * passed as the "lat", "lng" and "title" string extras.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class MapOpenClickListener implements View.OnClickListener {
    final ActivityInfoActivity activity;

    MapOpenClickListener(ActivityInfoActivity activityInfoActivity) {
        this.activity = activityInfoActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MapMarkerActivity.class);
        Bundle mBundle = new Bundle();
        // Reads activityData from the activity, so the detail reply must have filled it before
        // this click.
        mBundle.putString("lat", activity.activityData.getLat());
        mBundle.putString("lng", activity.activityData.getLng());
        mBundle.putString("title", activity.activityData.getAddress());
        intent.putExtras(mBundle);
        activity.startActivity(intent);
    }
}
