// Stand-in for the AMap 2D map SDK's MarkerOptions (not served by any registry): the builder of a
// marker; it keeps the title, the one thing read back. The plain map draws nothing, so position,
// icon and snippet are accepted and not kept.
package com.amap.api.maps2d.model;

public class MarkerOptions {
	String title;

	public MarkerOptions position(LatLng latLng) {
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor descriptor) {
		return this;
	}

	public MarkerOptions title(String markerTitle) {
		title = markerTitle;
		return this;
	}

	public MarkerOptions snippet(String markerSnippet) {
		return this;
	}
}
