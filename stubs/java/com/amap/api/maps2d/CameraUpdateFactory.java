// Stand-in for the AMap 2D map SDK's CameraUpdateFactory (not served by any registry).
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public class CameraUpdateFactory {

	public static CameraUpdate zoomTo(float zoom) {
		return new CameraUpdate(CameraUpdate.ZOOM_TO, zoom, null);
	}

	public static CameraUpdate zoomIn() {
		return new CameraUpdate(CameraUpdate.ZOOM_BY, 1, null);
	}

	public static CameraUpdate zoomOut() {
		return new CameraUpdate(CameraUpdate.ZOOM_BY, -1, null);
	}

	public static CameraUpdate changeLatLng(LatLng latLng) {
		return new CameraUpdate(CameraUpdate.CHANGE_LAT_LNG, 0, latLng);
	}
}
