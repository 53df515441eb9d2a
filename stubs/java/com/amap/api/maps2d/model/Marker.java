// Stand-in for the AMap 2D map SDK's Marker (not served by any registry): a marker the map keeps
// in memory, with its title and whether its info window is shown. remove() takes it off the map.
package com.amap.api.maps2d.model;

public class Marker {
	private final MarkerOptions options;
	private boolean infoWindowShown;
	private boolean removed;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	public String getTitle() {
		return options.title;
	}

	public void showInfoWindow() {
		infoWindowShown = !removed;
	}

	public void hideInfoWindow() {
		infoWindowShown = false;
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}

	public void remove() {
		removed = true;
		infoWindowShown = false;
	}

	public boolean isRemoved() {
		return removed;
	}
}
