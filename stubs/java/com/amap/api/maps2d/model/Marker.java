// Plain local stand-in for the AMap 2D map SDK that lets the app's code run. It draws no map and
// asks no server; it keeps what the code gives it and calls the code's listeners.
package com.amap.api.maps2d.model;

/** A marker added to the map, made from the options given. */
public final class Marker {
	private final LatLng position;
	private final String title;
	private final String snippet;

	public Marker(MarkerOptions options) {
		position = options.position;
		title = options.title;
		snippet = options.snippet;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	/** Test hook: where the marker stands. */
	public LatLng getPosition() {
		return position;
	}
}
