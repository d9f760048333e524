// Plain local stand-in for the AMap 2D map SDK that lets the app's code run. It draws no map and
// asks no server; it keeps what the code gives it and calls the code's listeners.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

/** A camera move: target and zoom. */
public final class CameraUpdate {
	final LatLng target;
	final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
