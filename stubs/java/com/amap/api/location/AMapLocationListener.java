// Plain local stand-in for the AMap location SDK that lets the app's code run. It is not the SDK.
package com.amap.api.location;

import android.location.LocationListener;

/** Receives the fixes that {@link LocationManagerProxy} reports. */
public interface AMapLocationListener extends LocationListener {
	void onLocationChanged(AMapLocation location);
}
