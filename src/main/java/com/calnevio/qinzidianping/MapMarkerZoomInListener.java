/*
 * Zooms the activity's AMap in by one level on each click, moving the camera at once without
 * animation.
 */
package com.calnevio.qinzidianping;

import android.view.View;

import com.amap.api.maps2d.CameraUpdateFactory;

class MapMarkerZoomInListener implements View.OnClickListener {
	final MapMarkerActivity activity;
	
	MapMarkerZoomInListener(MapMarkerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.aMap.moveCamera(CameraUpdateFactory.zoomIn());
	}
	
}
