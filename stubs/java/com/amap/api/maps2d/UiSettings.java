// Stand-in for the AMap 2D map SDK's UiSettings (not served by any registry): the map's control
// switches; the stand-in draws no controls, so there is nothing to switch.
package com.amap.api.maps2d;

public class UiSettings {

	UiSettings() {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
	}

	public void setZoomControlsEnabled(boolean enabled) {
	}
}
