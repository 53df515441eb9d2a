// Stand-in for the AMap 2D map SDK's MarkerOptions (not served by any registry): the builder of a
// marker's position, icon, title and snippet.
package com.amap.api.maps2d.model;

public class MarkerOptions {
	LatLng position;
	BitmapDescriptor icon;
	String title;
	String snippet;

	public MarkerOptions position(LatLng latLng) {
		position = latLng;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor descriptor) {
		icon = descriptor;
		return this;
	}

	public MarkerOptions title(String markerTitle) {
		title = markerTitle;
		return this;
	}

	public MarkerOptions snippet(String markerSnippet) {
		snippet = markerSnippet;
		return this;
	}
}
