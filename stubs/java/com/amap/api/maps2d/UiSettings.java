// Stand-in for the AMap 2D map SDK's UiSettings (not served by any registry): the map's control
// switches, kept in memory (the stand-in draws no controls).
package com.amap.api.maps2d;

public class UiSettings {
	private boolean myLocationButtonEnabled;
	private boolean zoomControlsEnabled = true;

	UiSettings() {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}
}
