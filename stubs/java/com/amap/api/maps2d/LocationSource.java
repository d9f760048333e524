// Plain local stand-in for the AMap 2D map SDK that lets the app's code run. It draws no map and
// asks no server; it keeps what the code gives it and calls the code's listeners.
package com.amap.api.maps2d;

import android.location.Location;

/** Supplies locations to the map's my-location layer. */
public interface LocationSource {
	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}

	void activate(OnLocationChangedListener listener);

	void deactivate();
}
