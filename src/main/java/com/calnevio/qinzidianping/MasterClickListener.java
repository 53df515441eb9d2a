/*
 * Closes MasterActivity through closeActivity whenever the view it is attached to is clicked.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class MasterClickListener implements View.OnClickListener {
	final MasterActivity activity;
	
	MasterClickListener(MasterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}
	
}
