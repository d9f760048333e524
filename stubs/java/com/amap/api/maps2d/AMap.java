// Plain local stand-in for the AMap 2D map SDK that lets the app's code run. It draws no map and
// asks no server; it keeps what the code gives it and calls the code's listeners.
package com.amap.api.maps2d;

import android.location.Location;
import android.view.View;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the markers added to it. Enabling the my-location layer with a location source set calls
 * the source's activate(). Test hooks: {@link #clickMarker}, {@link #clickInfoWindow},
 * {@link #getMarkers}, {@link #getShownInfoWindow}, {@link #getCameraTarget},
 * {@link #getCameraZoom}, {@link #getMyLocation}.
 */
public class AMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<Marker>();
	private OnMarkerClickListener markerClickListener;
	private OnInfoWindowClickListener infoWindowClickListener;
	private InfoWindowAdapter infoWindowAdapter;
	private LocationSource locationSource;
	private boolean myLocationEnabled;
	private boolean sourceActive;
	private MyLocationStyle myLocationStyle;
	private Location myLocation;
	private View shownInfoWindow;
	private LatLng cameraTarget;
	private float cameraZoom;

	private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
		@Override
		public void onLocationChanged(Location location) {
			myLocation = location;
		}
	};

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setMyLocationStyle(MyLocationStyle style) {
		myLocationStyle = style;
	}

	public void setLocationSource(LocationSource source) {
		if (source == locationSource) {
			return;
		}
		updateLocationSource(false);
		locationSource = source;
		updateLocationSource(true);
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		updateLocationSource(enabled);
	}

	/** Activates the location source when the layer is on, or deactivates it. */
	void updateLocationSource(boolean on) {
		if (on && myLocationEnabled && locationSource != null && !sourceActive) {
			sourceActive = true;
			locationSource.activate(myLocationListener);
		} else if (!on && sourceActive) {
			sourceActive = false;
			locationSource.deactivate();
		}
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public void clear() {
		markers.clear();
		shownInfoWindow = null;
	}

	public void moveCamera(CameraUpdate update) {
		cameraTarget = update.target;
		cameraZoom = update.zoom;
	}

	// ---- test hooks ----

	/** The markers added since the last clear(), in order. */
	public List<Marker> getMarkers() {
		return Collections.unmodifiableList(markers);
	}

	/**
	 * A tap on the marker: the marker-click listener runs; unless it returns true, the info window
	 * is built through the info-window adapter and kept (see {@link #getShownInfoWindow}).
	 *
	 * @return what the listener returned
	 */
	public boolean clickMarker(Marker marker) {
		boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(marker);
		if (!consumed && infoWindowAdapter != null) {
			View window = infoWindowAdapter.getInfoWindow(marker);
			shownInfoWindow = window != null ? window : infoWindowAdapter.getInfoContents(marker);
		}
		return consumed;
	}

	/** A tap on the marker's info window: the info-window-click listener runs. */
	public void clickInfoWindow(Marker marker) {
		if (infoWindowClickListener != null) {
			infoWindowClickListener.onInfoWindowClick(marker);
		}
	}

	/** The view the adapter built on the last clickMarker, or null. */
	public View getShownInfoWindow() {
		return shownInfoWindow;
	}

	public LatLng getCameraTarget() {
		return cameraTarget;
	}

	public float getCameraZoom() {
		return cameraZoom;
	}

	/** The last location the location source gave the my-location layer, or null. */
	public Location getMyLocation() {
		return myLocation;
	}
}
