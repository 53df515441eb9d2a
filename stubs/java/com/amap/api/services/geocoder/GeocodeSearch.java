// Stand-in for the AMap search SDK's GeocodeSearch (not served by any registry): the stand-in has
// no address data, so every place-name search answers its listener, on the main thread after the
// call returns, with an empty address list (result code 0).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class GeocodeSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener searchListener) {
		listener = searchListener;
	}

	public void getFromLocationNameAsyn(final GeocodeQuery query) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGeocodeSearched(new GeocodeResult(new ArrayList<GeocodeAddress>()), 0);
				}
			}
		});
	}

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}
}
