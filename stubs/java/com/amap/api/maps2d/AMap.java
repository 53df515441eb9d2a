// Stand-in for the AMap 2D map SDK's AMap (not served by any registry): the map's state kept in
// memory (markers, camera target and zoom, my-location layer). The camera starts on Beijing at
// zoom 10, as the SDK's does; enabling my location activates the location source, and the first
// position it reports moves the camera there. The plain map draws no info windows and takes no
// taps, so it keeps no info-window adapter or click listeners.
package com.amap.api.maps2d;

import android.location.Location;
import android.view.View;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
	private static final float MIN_ZOOM = 3;
	private static final float MAX_ZOOM = 19;

	private final MapView mapView;
	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<Marker>();
	private LatLng cameraTarget = new LatLng(39.90923, 116.397428);
	private float cameraZoom = 10;

	private LocationSource locationSource;
	private boolean myLocationEnabled;
	private Location myLocation;

	AMap(MapView mapView) {
		this.mapView = mapView;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
	}

	public void setLocationSource(LocationSource source) {
		locationSource = source;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMyLocationEnabled(boolean enabled) {
		if (enabled == myLocationEnabled) {
			return;
		}
		myLocationEnabled = enabled;
		if (locationSource == null) {
			return;
		}
		if (enabled) {
			locationSource.activate(new LocationSource.OnLocationChangedListener() {
				@Override
				public void onLocationChanged(Location location) {
					if (myLocation == null) {
						cameraTarget = new LatLng(location.getLatitude(), location.getLongitude());
					}
					myLocation = location;
				}
			});
		} else {
			locationSource.deactivate();
		}
	}

	public void moveCamera(CameraUpdate update) {
		switch (update.kind) {
		case CameraUpdate.ZOOM_TO:
			cameraZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
			break;
		case CameraUpdate.ZOOM_BY:
			cameraZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, cameraZoom + update.zoom));
			break;
		case CameraUpdate.CHANGE_LAT_LNG:
			cameraTarget = update.target;
			break;
		}
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	/** The markers on the map (added and not removed). */
	public List<Marker> getMapScreenMarkers() {
		List<Marker> shown = new ArrayList<Marker>();
		for (Marker marker : markers) {
			if (!marker.isRemoved()) {
				shown.add(marker);
			}
		}
		return shown;
	}

	public Projection getProjection() {
		return new Projection(cameraTarget, cameraZoom, mapView.getWidth(), mapView.getHeight());
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}
}
