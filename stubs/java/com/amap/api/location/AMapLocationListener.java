// Stand-in for the AMap location SDK's AMapLocationListener (not served by any registry).
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
	void onLocationChanged(AMapLocation location);
}
