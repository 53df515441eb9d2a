/*
 * On click, drops the "date" entry from the activity's list parameters, reloads the list, resets
 * the title text and toggles the calendar.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class ActivitiesClearDateListener implements View.OnClickListener {
    final ActivitiesListActivity activity;

    ActivitiesClearDateListener(ActivitiesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.listParams.remove("date");
        activity.loadActivities(0, 20, 1);
        activity.titleDateTv.setText("不限日期");
        activity.toggleCalendar();
    }
}
