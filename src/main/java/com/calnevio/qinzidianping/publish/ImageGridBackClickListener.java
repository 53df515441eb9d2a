/*
 * Makes the image grid's back control act like the system back key by calling the activity's
 * onBackPressed.
 */
package com.calnevio.qinzidianping.publish;

import android.annotation.SuppressLint;
import android.view.View;

class ImageGridBackClickListener implements View.OnClickListener {
	final ImageGridActivity activity;

	ImageGridBackClickListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
