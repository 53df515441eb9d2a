/*
 * Opens the footprints screen for the user shown in OtherUserActivity. It passes whatever
 * footprint data the activity has loaded so far. Each value goes into the bundle only when
 * present, so the receiving screen must handle missing keys.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

/**
 * 查看足迹事件监听器
 */
class OtherUserFootPrintsClickListener implements View.OnClickListener {
    final OtherUserActivity activity;

    OtherUserFootPrintsClickListener(OtherUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, MyFootPrintsActivity.class);
        Bundle bundle = new Bundle();
        if (activity.footPrints != null) {
            // The activity's value is wrapped as the single element of a new list, not spread out.
            // For example, "visited" always holds a list of size one.
            ArrayList footPrints = new ArrayList();
            footPrints.add(activity.footPrints);
            bundle.putParcelableArrayList("visited", footPrints);
        }
        if (activity.recommendList != null) {
            ArrayList recommendList = new ArrayList();
            recommendList.add(activity.recommendList);
            bundle.putParcelableArrayList("not_visited", recommendList);
        }
        // A userId of 0 is treated as unset, so "user_id" is left out of the bundle.
        if (activity.userId != 0) {
            bundle.putInt("user_id", activity.userId);
        }
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
