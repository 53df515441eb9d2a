/*
 * Opens MapMarkerActivity with the scenic's latitude, longitude and address as string extras; the
 * address serves as the marker title.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class MapClickListener implements View.OnClickListener {
	final ScenicActivity activity;
	
	MapClickListener (ScenicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MapMarkerActivity.class);
		Bundle bundle = new Bundle();
		// activity.scenic must be non-null before this runs, since it is read here without a
		// check.
		bundle.putString("lat", activity.scenic.getLat());
		bundle.putString("lng", activity.scenic.getLng());
		bundle.putString("title", activity.scenic.getAddress());
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
