// Plain local stand-in for the AMap 2D map SDK that lets the app's code run. It draws no map and
// asks no server; it keeps what the code gives it and calls the code's listeners.
package com.amap.api.maps2d.model;

/** Keeps the style of the my-location dot; nothing is drawn. */
public final class MyLocationStyle {
	private BitmapDescriptor icon;
	private float strokeWidth;

	public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MyLocationStyle strokeWidth(float width) {
		strokeWidth = width;
		return this;
	}
}
