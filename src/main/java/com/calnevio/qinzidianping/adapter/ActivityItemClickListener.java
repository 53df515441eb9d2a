/*
 * Opens ActivityInfoActivity for one list row. That row's ActivityList object is passed as the
 * serializable "activities" extra.
 */
package com.calnevio.qinzidianping.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnevio.qinzidianping.ActivityInfoActivity;
import com.calnevio.qinzizuji.model.ActivityList;

class ActivityItemClickListener implements View.OnClickListener {
    final ActivityListAdapter adapter;

    private final ActivityList item;

    ActivityItemClickListener(ActivityListAdapter activityListAdapter, ActivityList item) {
        this.adapter = activityListAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Uses the adapter's Activity, which the adapter casts from its context when it is
        // created. That Activity starts the detail screen.
        Intent intent = new Intent(adapter.activity,
                ActivityInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("activities", item);
        intent.putExtras(bundle);
        adapter.activity.startActivity(intent);
    }
}
