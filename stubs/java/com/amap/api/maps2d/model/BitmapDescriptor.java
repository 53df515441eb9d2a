// Stand-in for the AMap 2D map SDK's BitmapDescriptor (not served by any registry): a marker icon,
// kept as its drawable resource id.
package com.amap.api.maps2d.model;

public class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
