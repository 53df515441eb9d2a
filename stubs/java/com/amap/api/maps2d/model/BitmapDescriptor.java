// Stand-in for the AMap 2D map SDK's BitmapDescriptor (not served by any registry): a marker icon;
// the plain map draws no markers, so it holds nothing.
package com.amap.api.maps2d.model;

public class BitmapDescriptor {

	BitmapDescriptor() {
	}
}
