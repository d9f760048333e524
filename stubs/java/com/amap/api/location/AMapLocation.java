// Plain local stand-in for the AMap location SDK that lets the app's code run. It is not the SDK.
package com.amap.api.location;

import android.location.Location;

/**
 * A copy of an Android {@link Location}. Its extras hold "desc", the address as
 * "province city district street" when one is known (see {@link LocationManagerProxy}).
 */
public class AMapLocation extends Location {
	private final AMapLocException exception;

	public AMapLocation(Location location, int errorCode) {
		super(location);
		exception = new AMapLocException(errorCode);
	}

	public AMapLocException getAMapException() {
		return exception;
	}
}
