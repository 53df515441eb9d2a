/*
 * Receives AMap geocode results for MapMarkerActivity and puts a marker at the first address
 * returned, with the app's marker icon and the formatted address as its title. When there is no
 * result it shows a short toast instead.
 */
package com.calnevio.qinzidianping;

import android.widget.Toast;

import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.calnevio.qinzizuji.R;

class MapMarkerGeocodeSearchListener implements GeocodeSearch.OnGeocodeSearchListener {
	final MapMarkerActivity activity;
	
	MapMarkerGeocodeSearchListener(MapMarkerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRegeocodeSearched(RegeocodeResult arg0, int arg1) {
		
	}
	
	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
		// A null result, a null list and an empty list all go to the toast branch.
		if(geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
				geocodeResult.getGeocodeAddressList().size() > 0) {
			// Only the first match is used; any further addresses in the list are ignored.
			GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);

            // The added marker is kept in activity.marker, replacing any earlier reference.
            activity.marker = activity.aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(
                            address.getLatLonPoint().getLatitude(),
                            address.getLatLonPoint().getLongitude()
                            )
                    )
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_logo))
                    .title(address.getFormatAddress()));
		}
		else {
			Toast.makeText(activity, "没有找到地址。", Toast.LENGTH_SHORT).show();
		}
		
	}
	
}
