/*
 * Confirms the district choice: a click copies the activity's bundle of picked names and ids into
 * a result Intent, sets RESULT_OK and closes the activity.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * DistrictChooseActivity确认按钮点击事件监听器
 *
 */
class DistrictChooseConfirmListener implements View.OnClickListener {
	final DistrictChooseActivity activity;
	
	DistrictChooseConfirmListener(DistrictChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		i.putExtras(activity.bundle);
		// setResult has to run before finish, so the calling screen receives these extras.
		activity.setResult(Activity.RESULT_OK, i);
		activity.finish();
	}
	
}
