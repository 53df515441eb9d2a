/*
 * Click handler that closes the scenic screen by calling closeScreen on ScenicActivity.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class ScenicActionClickListener implements View.OnClickListener {
	final ScenicActivity activity;
	
	ScenicActionClickListener (ScenicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.closeScreen();
	}

}
