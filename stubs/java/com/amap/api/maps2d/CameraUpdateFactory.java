// Plain local stand-in for the AMap 2D map SDK that lets the app's code run. It draws no map and
// asks no server; it keeps what the code gives it and calls the code's listeners.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public final class CameraUpdateFactory {
	private CameraUpdateFactory() {
	}

	public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
		return new CameraUpdate(target, zoom);
	}
}
