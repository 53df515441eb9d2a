// Stand-in for the AMap 2D map SDK's VisibleRegion (not served by any registry): the corners of
// the area the map shows, farLeft the top-left and nearRight the bottom-right.
package com.amap.api.maps2d.model;

public class VisibleRegion {
	public final LatLng farLeft;
	public final LatLng nearRight;

	public VisibleRegion(LatLng farLeft, LatLng nearRight) {
		this.farLeft = farLeft;
		this.nearRight = nearRight;
	}
}
