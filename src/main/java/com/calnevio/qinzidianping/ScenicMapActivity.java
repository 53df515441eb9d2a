/*
 * Shows scenic spots on an AMap 2D map and lets the user filter them by category and age panels.
 * onCreate runs initMap, which registers the map callbacks, finds the views and seeds a shared
 * RequestParams from the "scenic" intent extra. loadScenicList then adds the visible map bounds to
 * those same params and sends the request. markerScenics links each map marker to its ScenicList,
 * so the info window and its click can find the spot behind a marker. The activity is also the
 * map's LocationSource: activate starts AMap location updates, and stopLocation releases them on
 * deactivate, pause and destroy.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.VisibleRegion;
import com.calnevio.library.RoundedImageView;
import com.calnevio.qinzidianping.model.ScenicList;
import com.calnevio.qinzidianping.util.ApiRequest;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzizuji.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.HashMap;
import java.util.Map;

public class ScenicMapActivity extends Activity implements AMapLocationListener, 
		AMap.InfoWindowAdapter,AMap.OnInfoWindowClickListener, 
		AMap.OnMapClickListener, AMap.OnMarkerClickListener,LocationSource {
	/**
	 * Created in activate and set back to null by stopLocation, so a non-null value means location
	 * updates are currently requested.
	 */
	private LocationManagerProxy locationManager;
	/**
	 * Callback the map hands over in activate; fixes are forwarded to it to draw the my-location
	 * layer. It is cleared in stopLocation so late fixes are dropped.
	 */
	private OnLocationChangedListener mLocationListener;
	private MapView mapView = null;
	AMap aMap = null;
	private TextView searchRangeTv = null;
	private ImageView zoomInIv = null;
	private ImageView zoomOutIv = null;
	/**
	 * Lookup from each placed marker to its scenic record, read by getInfoWindow and
	 * onInfoWindowClick.
	 */
	HashMap<Marker,ScenicList> markerScenics = null;
	/**
	 * Last marker the user tapped, kept so that a tap on empty map can hide its info window.
	 */
	private Marker selectedMarker = null;
    private UiSettings uiSettings = null;

	RadioGroup scenicRadioGroup = null;
	TextView scenicTitleTv = null;
	RadioGroup ageRadioGroup = null;
	TextView ageTitleTv = null;
	/**
	 * Built once in initMap and reused by every loadScenicList call. The limit and category
	 * therefore carry over between queries, while the bounds keys are overwritten each time.
	 */
	RequestParams requestParams = null;
	
	private Button backBtn = null;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.scenic_map_view);
		
		// The MapView must receive onCreate with the saved state before initMap calls getMap on
		// it.
		this.mapView = (MapView) this.findViewById(R.id.map);
		this.mapView.onCreate(savedInstanceState);

		// initMap also looks up the views, so it has to run before the listener calls below; those
		// fields are null until it does.
		this.initMap();
		
		this.searchRangeTv.setOnClickListener(new ScenicMapDataClickListener(this));
		this.zoomInIv.setOnClickListener(new ScenicMapZoomInListener(this));
		this.zoomOutIv.setOnClickListener(new ScenicMapZoomOutListener(this));

		this.scenicTitleTv.setOnClickListener(new ScenicMapToggleClickListener(this));
		this.ageTitleTv.setOnClickListener(new ScenicMapPanelClickListener(this));

		this.scenicRadioGroup.setOnCheckedChangeListener(new ScenicMapScenicTypeCheckListener(this));
		this.ageRadioGroup.setOnCheckedChangeListener(new ScenicMapAgeCheckListener(this));

		this.backBtn.setOnClickListener(new ScenicMapActionClickListener(this));
	}
	
	/**
	 * Registers this activity for info-window, map-click, marker-click and location callbacks,
	 * hides the built-in zoom buttons, starts at zoom level 13, then binds the views and builds
	 * the request params.
	 */
	private void initMap(){
        // An already obtained map is reused rather than fetched again.
        if (this.aMap == null) {
            this.aMap = this.mapView.getMap();
        }

        this.aMap.setOnInfoWindowClickListener(this);
        this.aMap.setInfoWindowAdapter(this);
        this.aMap.setOnMapClickListener(this);
        this.aMap.setOnMarkerClickListener(this);

        this.aMap.setLocationSource(this);
        // Together with setLocationSource above, enabling the my-location layer makes the map call
        // activate.
        this.aMap.getUiSettings().setMyLocationButtonEnabled(true);
        this.aMap.setMyLocationEnabled(true);

        this.uiSettings = this.aMap.getUiSettings();
        this.uiSettings.setZoomControlsEnabled(false);
        
        this.aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
        
		this.searchRangeTv = (TextView) this.findViewById(R.id.search_range_Tv);
		this.zoomInIv = (ImageView) this.findViewById(R.id.zoom_in_iv);
		this.zoomOutIv = (ImageView) this.findViewById(R.id.zoom_out_iv);
		
		this.markerScenics = new HashMap<Marker, ScenicList>();

		this.scenicRadioGroup = (RadioGroup)this.findViewById(R.id.scenic_map_scenic_layout);
		this.scenicTitleTv = (TextView)this.findViewById(R.id.scenic_map_title_scenic_tv);
		this.ageRadioGroup = (RadioGroup)this.findViewById(R.id.scenic_map_age_layout);
		this.ageTitleTv = (TextView)this.findViewById(R.id.scenic_map_title_age_tv);

		// The "scenic" extra becomes the category title. Only four exact titles are recognized,
		// and each one puts a fixed category id into the params and checks the matching radio
		// button. Any other title, or a missing extra, leaves the category key out and no button
		// checked.
		String scenic = this.getIntent().getStringExtra("scenic");
		this.scenicTitleTv.setText(scenic);
		this.requestParams = new RequestParams();
	    // Asks for up to 999 results in one request.
	    this.requestParams.put("limit", 999);
		if (this.scenicTitleTv.getText().equals("公园")) {
			this.requestParams.put(AppConstants.categoryKey, "21");
			this.scenicRadioGroup.check(R.id.scenic_map_scenic_park_btn);
		} else if (this.scenicTitleTv.getText().equals("博物馆")) {
			this.requestParams.put(AppConstants.categoryKey, "1");
			this.scenicRadioGroup.check(R.id.scenic_map_scenic_museum_btn);
		} else if (this.scenicTitleTv.getText().equals("农场")) {
			this.requestParams.put(AppConstants.categoryKey, "7");
			this.scenicRadioGroup.check(R.id.scenic_map_scenic_farm_btn);
		} else if (this.scenicTitleTv.getText().equals("爬山")) {
			this.requestParams.put(AppConstants.categoryKey, "22");
			this.scenicRadioGroup.check(R.id.scenic_map_scenic_climbing_btn);
		}
		
		this.backBtn = (Button) this.findViewById(R.id.scenic_map_back_btn);
	}
	
	/**
	 * Flips the category panel between shown and gone; an INVISIBLE panel counts as not gone, so
	 * it becomes gone.
	 */
	final void toggleScenicLayout(){
		if (this.scenicRadioGroup.getVisibility() == View.GONE){
			this.scenicRadioGroup.setVisibility(View.VISIBLE);
		} else {
			this.scenicRadioGroup.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Same toggle for the age panel, with the same treatment of INVISIBLE.
	 */
	final void toggleAgeLayout(){
		if (this.ageRadioGroup.getVisibility() == View.GONE){
			this.ageRadioGroup.setVisibility(View.VISIBLE);
		} else {
			this.ageRadioGroup.setVisibility(View.GONE);
		}
	}

	final void loadScenicList() {
		// remove the markers of the last query from the map
		for (Map.Entry<Marker, ScenicList> entry : this.markerScenics.entrySet()) {
            // Only the map overlays are removed; the entries themselves stay in markerScenics.
            entry.getKey().remove();
		}

		// farLeft is the top-left (north-west) corner of the screen and nearRight the bottom-right
		// (south-east). Each is sent as "lat,lng"; for example, latitude 39.95 and longitude
		// 116.30 give "39.95,116.30".
		VisibleRegion vr = this.aMap.getProjection().getVisibleRegion();
		String northWest = vr.farLeft.latitude + "," + vr.farLeft.longitude;
		String southEast = vr.nearRight.latitude + "," + vr.nearRight.longitude;

	    this.requestParams.put("north_west", northWest);
	    this.requestParams.put("south_east", southEast);
		// The response is handled by ScenicMapScenicsResponseHandler, which is given this
		// activity.
		ApiRequest apiRequest = new ApiRequest(AppConstants.scenicsUrl, this.requestParams, 
			new ScenicMapScenicsResponseHandler(this, this), this.getApplication());
		apiRequest.get();
	}

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

	/**
	 * A fix is forwarded only when the map has an active listener and the fix reports error code
	 * 0; failed fixes are dropped silently.
	 */
	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		if (this.mLocationListener != null && aLocation != null) {
			if (null != aLocation && aLocation.getAMapException().getErrorCode() == 0) {
				this.mLocationListener.onLocationChanged(aLocation);
			}
		}
	}

	/**
	 * Called by the map when the my-location layer starts. The manager is created only once, so a
	 * repeated activation just swaps the listener.
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		this.mLocationListener = listener;
		if (this.locationManager == null) {
			this.locationManager = LocationManagerProxy.getInstance(this);
			this.locationManager.requestLocationData("lbs", -1, 10, this);
		}
	}
	

	@Override
	public void deactivate() {
		this.stopLocation();
	}
	
	/**
	 * Clears the listener first so that no fix is forwarded during teardown, then removes updates
	 * and destroys the manager. With nothing running, it only nulls the fields.
	 */
	private void stopLocation() {
		this.mLocationListener = null;
		if (this.locationManager != null) {
			this.locationManager.removeUpdates(this);
			this.locationManager.destroy();
		}
		this.locationManager = null;
	}

	/**
	 * Returning false keeps the map's default tap handling for the marker.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		this.selectedMarker = marker;
		return false;
	}

	/**
	 * A tap on empty map closes the open info window and collapses both filter panels.
	 */
	@Override
	public void onMapClick(LatLng latLng) {
		if (this.selectedMarker != null) {
			this.selectedMarker.hideInfoWindow();
		}
		if (this.ageRadioGroup.getVisibility() == View.VISIBLE) {
			this.ageRadioGroup.setVisibility(View.GONE);
		}
		if (this.scenicRadioGroup.getVisibility() == View.VISIBLE) {
			this.scenicRadioGroup.setVisibility(View.GONE);
		}
	}

	/**
	 * getInfoWindow supplies the whole window, so no contents view is built here.
	 */
	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	/**
	 * Builds the complete info window from the marker title and the spot's thumbnail. The spot is
	 * looked up in markerScenics by the marker, and ImageLoader loads the thumbnail into a rounded
	 * image.
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		View v = LayoutInflater.from(this).inflate(R.layout.info_window_view, null);
		TextView titleTv = (TextView) v.findViewById(R.id.info_window_title_tv);
		titleTv.setText(marker.getTitle());

		RoundedImageView image = (RoundedImageView) v.findViewById(R.id.info_window_iv);
        ScenicList scenic = this.markerScenics.get(marker);
        ImageLoader.getInstance().displayImage(scenic.getThumbImg(), image, AppUtils.defaultImageOptions, new AppUtils.RoundedImageLoadingListener());

		return v;
	}

	/**
	 * Opens ScenicActivity for the tapped window's spot, passing its ScenicList as a serializable
	 * extra under "scenic_list".
	 */
	@Override
	public void onInfoWindowClick(Marker marker) {
        ScenicList scenic = this.markerScenics.get(marker);
		
		Intent intent = new Intent(ScenicMapActivity.this, ScenicActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("scenic_list", scenic);
		intent.putExtras(bundle);
		startActivity(intent);
	}

    /**
     * The MapView must be told of each lifecycle step; the Umeng and Zhuge analytics calls sit
     * alongside it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.mapView.onResume();
		MobclickAgent.onResume(this);
		ZhugeSDK.getInstance().init(this.getApplicationContext());
	}
	
    @Override
    protected void onPause() {
        super.onPause();
        this.mapView.onPause();
		MobclickAgent.onPause(this);
        // Location updates stop whenever the page leaves the foreground.
        this.stopLocation();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mapView.onDestroy();
        this.stopLocation();
    }
    
	@Override
	public void onBackPressed(){
        this.closePage();
	}

	/**
	 * Package-visible so other classes in this package can finish the page the same way the back
	 * key does.
	 */
	final void closePage(){
        this.finish();
	}
}
