/*
 * Closes the owning ActivityInfoActivity whenever the attached view is clicked, by delegating to
 * its closeActivity method.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class ActivityInfoClickListener implements View.OnClickListener {
	final ActivityInfoActivity activity;
	
	ActivityInfoClickListener (ActivityInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}
}
