/*
 * Pull-to-refresh callback for the XListView: on refresh it empties the activity's dates list
 * first, then calls loadDates, so reloading starts from an empty list.
 */
package com.calnevio.qinzidianping;

import com.calnevio.library.XListView;

/**
 * ActivitiesList刷新事件监听器
 *
 */
class ActivitiesListRefreshListener implements XListView.OnRefreshListener {
	final ActivitiesListActivity activity;
	
	ActivitiesListRefreshListener(ActivitiesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.dates.clear();
		activity.loadDates();
	}
	
}
