// Stand-in for the AMap location SDK's LocationManagerProxy (not served by any registry). It
// reports the position given by the system properties "location.latitude" and
// "location.longitude" (degrees) to the listener, once, on the main thread after the request
// returns; with either property unset it reports nothing.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<AMapLocationListener, Runnable> pending = new HashMap<AMapLocationListener, Runnable>();

	private LocationManagerProxy() {
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		String latitude = System.getProperty("location.latitude");
		String longitude = System.getProperty("location.longitude");
		if (latitude == null || longitude == null) {
			return;
		}
		final AMapLocation location = new AMapLocation(provider);
		location.setLatitude(Double.parseDouble(latitude.trim()));
		location.setLongitude(Double.parseDouble(longitude.trim()));
		location.setTime(System.currentTimeMillis());
		Runnable report = new Runnable() {
			@Override
			public void run() {
				pending.remove(listener);
				listener.onLocationChanged(location);
			}
		};
		pending.put(listener, report);
		handler.post(report);
	}

	public void removeUpdates(AMapLocationListener listener) {
		Runnable report = pending.remove(listener);
		if (report != null) {
			handler.removeCallbacks(report);
		}
	}

	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		pending.clear();
	}
}
