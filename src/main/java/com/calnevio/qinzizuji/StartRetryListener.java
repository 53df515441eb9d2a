/*
 * Retries the home-data fetch with no refresh layout, and then dismisses the start screen's
 * dialog.
 */
package com.calnevio.qinzizuji;

import com.calnevio.widget.CustomAlertDialog;
import com.calnevio.widget.PullToRefreshOrLoadLayout;

class StartRetryListener implements CustomAlertDialog.OnPositiveClickListener {
	final StartActivity activity;

	StartRetryListener(StartActivity owner) {
		activity = owner;
	}

	@Override
	public void onPositiveClick() {
		// Null is passed because this retry does not come from a pull-to-refresh layout.
		activity.homeDataModel.fetchHomeData((PullToRefreshOrLoadLayout) null);
		activity.dialog.dismiss();
	}
}
