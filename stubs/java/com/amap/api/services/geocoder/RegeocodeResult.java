// Stand-in for the AMap search SDK's RegeocodeResult (not served by any registry); the app never
// asks for a reverse geocode, so nothing makes one.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
