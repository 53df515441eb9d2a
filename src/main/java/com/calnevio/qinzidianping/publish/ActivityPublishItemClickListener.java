/*
 * Routes taps on the publish activity's image grid. A tap on the cell just past the picked bitmaps
 * hides the soft keyboard and opens the camera popup over the grid. A tap on any other cell opens
 * PhotoActivity at that photo.
 */
package com.calnevio.qinzidianping.publish;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

class ActivityPublishItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final ActivityPublishActivity activity;

	ActivityPublishItemClickListener(ActivityPublishActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The add cell sits right after the photos: with 3 bitmaps, positions 0 to 2 are photos
		// and position 3 opens the popup.
		if (position == PublishUtils.bitmaps.size()) {
			View view = activity.getCurrentFocus();
			if (view != null) {
				InputMethodManager manager = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				manager.hideSoftInputFromWindow(view.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		activity.new CameraPopupWindow(activity, activity.imageGridView);

		} else {
			Intent intent = new Intent(activity, PhotoActivity.class);
			// PhotoActivity reads "ID" to pick its starting page.
			intent.putExtra("ID", position);
			activity.startActivity(intent);
		}
	}

}
