/*
 * Zooms the activity's AMap out by one level on each click through moveCamera, so the change
 * applies immediately instead of animating.
 */
package com.calnevio.qinzidianping;

import android.view.View;

import com.amap.api.maps2d.CameraUpdateFactory;

class MapMarkerZoomOutListener implements View.OnClickListener {
	final MapMarkerActivity activity;
	
	MapMarkerZoomOutListener(MapMarkerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.aMap.moveCamera(CameraUpdateFactory.zoomOut());
	}
	
}
