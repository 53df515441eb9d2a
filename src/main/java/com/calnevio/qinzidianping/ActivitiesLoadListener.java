/*
 * Asks ActivitiesListActivity for more activities whenever the list requests a load, passing the
 * number already held in activityList, then 20 and 0.
 */
package com.calnevio.qinzidianping;

import com.calnevio.library.XListView;

class ActivitiesLoadListener implements XListView.OnLoadListener {
    final ActivitiesListActivity activity;
    ActivitiesLoadListener(ActivitiesListActivity activity){
        this.activity = activity;
    }
    @Override
    public void onLoad() {
        activity.loadActivities(activity.activityList.size(), 20, 0);
    }
}
