/*
 * Closes the photo preview with RESULT_CANCELED and no result intent, without writing its lists
 * back to PublishUtils.
 */
package com.calnevio.qinzidianping.publish;

import android.app.Activity;
import android.view.View;

class PhotoCancelClickListener implements View.OnClickListener {
	
	final PhotoActivity activity;
	
	PhotoCancelClickListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}

}
