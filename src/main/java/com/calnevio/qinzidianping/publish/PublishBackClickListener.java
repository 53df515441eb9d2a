/*
 * Click handler whose tap runs the publish activity's submitComment; it holds no state beyond the
 * activity reference.
 */
package com.calnevio.qinzidianping.publish;

import android.view.View;

class PublishBackClickListener implements View.OnClickListener {
	
	final ActivityPublishActivity activity;
	
	PublishBackClickListener(ActivityPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitComment();
	}

}
