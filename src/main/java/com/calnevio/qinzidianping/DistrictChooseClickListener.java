/*
 * Sends every click on its view to DistrictChooseActivity.goBack, using the activity passed at
 * construction.
 */
package com.calnevio.qinzidianping;

import android.view.View;

/**
 * DistrictChooseActivity点击事件监听器
 *
 */
class DistrictChooseClickListener implements View.OnClickListener {
	final DistrictChooseActivity activity;
	
	DistrictChooseClickListener(DistrictChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goBack();
	}
	
}
