/*
 * Click handler whose tap calls the publish activity's confirmExit; it keeps no other state.
 */
package com.calnevio.qinzidianping.publish;

import android.view.View;

class PublishSubmitClickListener implements View.OnClickListener {
	
	final ActivityPublishActivity activity;
	
	PublishSubmitClickListener(ActivityPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmExit();
	}

}
