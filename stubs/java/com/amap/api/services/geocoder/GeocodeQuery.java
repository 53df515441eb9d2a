// Stand-in for the AMap search SDK's GeocodeQuery (not served by any registry): a place name to
// look up, within a city ("" for any).
package com.amap.api.services.geocoder;

public class GeocodeQuery {
	final String locationName;
	final String city;

	public GeocodeQuery(String locationName, String city) {
		this.locationName = locationName;
		this.city = city;
	}
}
