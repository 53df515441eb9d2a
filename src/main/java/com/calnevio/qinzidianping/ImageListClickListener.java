/*
 * Opens ScenicImageListActivity when clicked. The scenic object is passed as a serializable
 * "scenic" extra only if it has been loaded; otherwise the activity starts with no extras.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ImageListClickListener implements View.OnClickListener {
	final ScenicActivity activity;
	
	ImageListClickListener (ScenicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ScenicImageListActivity.class);
		if (activity.scenic != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("scenic", activity.scenic);
			intent.putExtras(bundle);
		}
		activity.startActivity(intent);
	}
}
