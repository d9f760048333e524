// Plain local stand-in for the AMap location SDK that lets the app's code run. It is not the SDK.
package com.amap.api.location;

/** The error carried by an {@link AMapLocation}; code 0 means a good fix with an address. */
public class AMapLocException {
	/** Used by this stand-in when a position is known but no address could be found for it. */
	public static final int NO_ADDRESS = 1;

	private final int errorCode;

	public AMapLocException(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
