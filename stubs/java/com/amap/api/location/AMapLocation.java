// Stand-in for the AMap location SDK's AMapLocation (not served by any registry): a position fix.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	private final AMapLocException exception = new AMapLocException(0);

	AMapLocation(String provider) {
		super(provider);
	}

	public AMapLocException getAMapException() {
		return exception;
	}
}
