/*
 * Shows one place on an AMap 2D map. The place comes either from coordinates passed in the intent
 * or from geocoding a title, and its marker gets a custom info window. onCreate passes the saved
 * state to the MapView, then initMap wires the map callbacks to this activity, places the marker
 * and finds the views that onCreate then gives click listeners. The activity is the map's location
 * source: activate starts location updates, onLocationChanged forwards successful fixes to the
 * map's listener, and stopLocation tears them down on deactivate, pause and destroy.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.InfoWindowAdapter;
import com.amap.api.maps2d.AMap.OnMapClickListener;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.calnevio.library.RoundedImageView;
import com.calnevio.qinzizuji.R;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

public class MapMarkerActivity extends Activity implements AMapLocationListener, InfoWindowAdapter, OnMapClickListener, LocationSource{

	private MapView mapView = null;
	AMap aMap = null;
	private TextView searchRangeTv = null;
	private ImageView zoomInIv = null;
	private ImageView zoomOutIv = null;
	private UiSettings uiSettings = null;
	private Button backBtn = null;
	Marker marker = null;
	private GeocodeSearch geocodeSearch = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.map_marker_view);
	    mapView = (MapView) findViewById(R.id.map);
	    //此方法必须重写
	    mapView.onCreate(savedInstanceState);
	    
	    // initMap must run before the next lines because it assigns zoomInIv, zoomOutIv,
	    // geocodeSearch and backBtn; moving these calls above it would throw NullPointerException.
	    initMap();
	    zoomInIv.setOnClickListener(new MapMarkerZoomInListener(this));
	    zoomOutIv.setOnClickListener(new MapMarkerZoomOutListener(this));
	    geocodeSearch.setOnGeocodeSearchListener(new MapMarkerGeocodeSearchListener(this));
	    backBtn.setOnClickListener(new MapMarkerClickListener(this));
	}
	
	private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMapClickListener(this);
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(false);
        uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        // Zoom is fixed at 13 first, so the later changeLatLng only recenters the camera and keeps
        // this zoom.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
        geocodeSearch = new GeocodeSearch(this);
        
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
        	String lat = bundle.getString("lat");
        	String lng = bundle.getString("lng");
        	String title = bundle.getString("title");
        	// Coordinates take priority over the title, and both lat and lng must be non-empty.
        	// They are parsed with Double.valueOf, so a non-numeric string throws
        	// NumberFormatException.
        	if(lat != null && lat.length() > 0
        			&& lng != null && lng.length() > 0) {
        		marker = aMap.addMarker(new MarkerOptions().position(new LatLng(Double.valueOf(lat), Double.valueOf(lng))).icon(
                        BitmapDescriptorFactory.fromResource(R.drawable.marker_logo)).title(title));     
                marker.showInfoWindow();
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.valueOf(lat), Double.valueOf(lng))));  
        	} else if (title != null && title.length() > 0) {
        		// name of the place to geocode
                GeocodeQuery query = new GeocodeQuery(title, "");
                // The geocode runs asynchronously, and its result goes to the listener that
                // onCreate registers on geocodeSearch. With neither coordinates nor a title, no
                // marker is placed and the camera keeps its default centre.
                geocodeSearch.getFromLocationNameAsyn(query);
        	}
        }
        searchRangeTv = (TextView) findViewById(R.id.search_range_Tv);
        searchRangeTv.setVisibility(View.GONE);
        zoomInIv = (ImageView) findViewById(R.id.zoom_in_iv);
        zoomOutIv = (ImageView) findViewById(R.id.zoom_out_iv);
        backBtn = (Button) findViewById(R.id.map_marker_back_btn);
	}

	@Override
	public void onLocationChanged(Location arg0) {
	        
	}

	@Override
	public void onProviderDisabled(String arg0) {
	        
	}

	@Override
	public void onProviderEnabled(String arg0) {
	        
	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
	        
	}
	
	@Override
    public void onLocationChanged(AMapLocation aLocation) {
        // locationListener is set only between activate and stopLocation, so fixes that arrive
        // after a pause are dropped. Only a fix whose error code is 0 reaches the map's blue dot.
        if (locationListener != null && aLocation != null) {
            if (aLocation != null
                    && aLocation.getAMapException().getErrorCode() == 0) {
                locationListener.onLocationChanged(aLocation);// 显示系统小蓝点
            }
        }
    }
	
	@Override
	public void onMapClick(LatLng latLng) {
		// Any tap on the map closes the marker's info window; with no marker the tap does nothing.
		if(marker != null) {
			marker.hideInfoWindow();
		}
	}
	
	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// A fresh view is inflated on every call with the marker title set and the rounded image
		// hidden, so the window shows text only.
		View infoWindow = LayoutInflater.from(this).inflate(
				R.layout.info_window_view, null);
		TextView.class.cast(infoWindow.findViewById(R.id.info_window_title_tv)).setText(
				marker.getTitle());
		RoundedImageView.class.cast(infoWindow.findViewById(R.id.info_window_iv)).setVisibility(View.GONE);
		
		return infoWindow;
	}
	

	private LocationSource.OnLocationChangedListener locationListener;
	private LocationManagerProxy locationManager;

	/**
	 * 激活定位
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
	    this.locationListener = listener;
	    if (locationManager == null) {
	        // The manager is created once per activation; calling activate again while updates run
	        // only replaces the listener.
	        locationManager = LocationManagerProxy.getInstance(this);
	        locationManager.requestLocationData(
	                "lbs", -1, 10, this);
	    }
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
	    stopLocation();
	}
	
	private void stopLocation() {
		// Can run more than once: after the first call locationManager is null, so later calls
		// from deactivate, onPause or onDestroy only clear the listener.
		locationListener = null;
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destroy();
        }
        locationManager = null;
	}

	@Override
	public void onBackPressed() {
		closeActivity();
	}

	final void closeActivity() {
		finish();
    }
	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
	    super.onResume();
	    mapView.onResume();
	    MobclickAgent.onResume(this);
	    ZhugeSDK.getInstance().init(getApplicationContext());
	}
	
	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		MobclickAgent.onPause(this);
		// Location updates stop on pause, and onResume does not restart them itself.
		stopLocation();
	}
	
	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
	
	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		stopLocation();
	}
}
