// Stand-in for the AMap 2D map SDK's Marker (not served by any registry): a marker the map keeps
// in memory, with its title. The plain map draws no info windows. remove() takes it off the map.
package com.amap.api.maps2d.model;

public class Marker {
	private final MarkerOptions options;
	private boolean removed;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	public String getTitle() {
		return options.title;
	}

	public void showInfoWindow() {
	}

	public void hideInfoWindow() {
	}

	public void remove() {
		removed = true;
	}

	public boolean isRemoved() {
		return removed;
	}
}
