/*
 * Forwards every click on the view it is attached to into ActivitiesListActivity's toggleCalendar,
 * using the activity reference given at construction.
 */
package com.calnevio.qinzidianping;

import android.view.View;

/**
 * ActivitiesList点击事件监听器
 *
 */
class ActivitiesListClickListener implements View.OnClickListener {
	final ActivitiesListActivity activity;
	
	ActivitiesListClickListener(ActivitiesListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.toggleCalendar();
	}
	
}
