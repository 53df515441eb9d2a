/*
 * Connects pull-to-refresh on the home screen to a reload of home data.
 */
package com.calnevio.qinzizuji;

import com.calnevio.widget.PullToRefreshOrLoadLayout;

class HomeRefreshListener implements PullToRefreshOrLoadLayout.OnRefreshLoadListener {
	final HomeActivity activity;

	HomeRefreshListener(HomeActivity owner) {
		activity = owner;
	}

	@Override
	public void onLoad(PullToRefreshOrLoadLayout pulltorefreshorloadlayout) {
	}

	@Override
	public void onRefresh(PullToRefreshOrLoadLayout pulltorefreshorloadlayout) {
		// The triggering layout is passed to fetchHomeData, while StartRetryListener calls the
		// same method with null.
		activity.dataStore.fetchHomeData(pulltorefreshorloadlayout);
	}
}
