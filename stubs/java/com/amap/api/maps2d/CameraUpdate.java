// Stand-in for the AMap 2D map SDK's CameraUpdate (not served by any registry): a change of the
// camera's zoom or target, applied by AMap.moveCamera.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public class CameraUpdate {
	static final int ZOOM_TO = 0;
	static final int ZOOM_BY = 1;
	static final int CHANGE_LAT_LNG = 2;

	final int kind;
	final float zoom;
	final LatLng target;

	CameraUpdate(int kind, float zoom, LatLng target) {
		this.kind = kind;
		this.zoom = zoom;
		this.target = target;
	}
}
