// Stand-in for the AMap 2D map SDK's LocationSource (not served by any registry): what gives the
// map its own position; the map activates it when its my-location layer is enabled.
package com.amap.api.maps2d;

import android.location.Location;

public interface LocationSource {

	void activate(OnLocationChangedListener listener);

	void deactivate();

	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}
}
