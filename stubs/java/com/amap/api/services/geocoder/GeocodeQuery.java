// Stand-in for the AMap search SDK's GeocodeQuery (not served by any registry): a place name to
// look up, within a city ("" for any). The stand-in's search has no address data, so it reads
// nothing from the query.
package com.amap.api.services.geocoder;

public class GeocodeQuery {

	public GeocodeQuery(String locationName, String city) {
	}
}
