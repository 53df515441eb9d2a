// Stand-in for the AMap 2D map SDK's Projection (not served by any registry): the visible region
// is worked out from the camera target and zoom and the map view's size in pixels, with the Web
// Mercator projection of 256-pixel tiles.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.VisibleRegion;

public class Projection {
	private final LatLng target;
	private final float zoom;
	private final int width;
	private final int height;

	Projection(LatLng target, float zoom, int width, int height) {
		this.target = target;
		this.zoom = zoom;
		this.width = width;
		this.height = height;
	}

	public VisibleRegion getVisibleRegion() {
		double worldSize = 256 * Math.pow(2, zoom);
		double x = (target.longitude + 180) / 360 * worldSize;
		double sinLat = Math.sin(Math.toRadians(target.latitude));
		double y = (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * worldSize;
		LatLng farLeft = toLatLng(x - width / 2.0, y - height / 2.0, worldSize);
		LatLng nearRight = toLatLng(x + width / 2.0, y + height / 2.0, worldSize);
		return new VisibleRegion(farLeft, nearRight);
	}

	private static LatLng toLatLng(double x, double y, double worldSize) {
		double longitude = x / worldSize * 360 - 180;
		double n = Math.PI - 2 * Math.PI * y / worldSize;
		double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
		return new LatLng(latitude, longitude);
	}
}
