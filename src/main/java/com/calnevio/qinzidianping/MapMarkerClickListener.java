/*
 * Closes MapMarkerActivity through its closeActivity method whenever the attached view is clicked.
 */
package com.calnevio.qinzidianping;

import android.view.View;

class MapMarkerClickListener implements View.OnClickListener {
	final MapMarkerActivity activity;
	
	MapMarkerClickListener(MapMarkerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}
	
}
