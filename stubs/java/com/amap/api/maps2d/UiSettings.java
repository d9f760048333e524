// Plain local stand-in for the AMap 2D map SDK that lets the app's code run. It draws no map and
// asks no server; it keeps what the code gives it and calls the code's listeners.
package com.amap.api.maps2d;

/** Keeps the switches; nothing is drawn. */
public class UiSettings {
	private boolean scaleControls;
	private boolean compass;
	private boolean myLocationButton;
	private boolean zoomControls = true;

	public void setScaleControlsEnabled(boolean enabled) {
		scaleControls = enabled;
	}

	public void setCompassEnabled(boolean enabled) {
		compass = enabled;
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButton = enabled;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControls = enabled;
	}
}
