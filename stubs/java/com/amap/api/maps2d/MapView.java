// Plain local stand-in for the AMap 2D map SDK that lets the app's code run. It draws no map and
// asks no server; it keeps what the code gives it and calls the code's listeners.
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

/** An empty view holding one {@link AMap}. */
public class MapView extends View {
	private final AMap map = new AMap();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AMap getMap() {
		return map;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	/** Restarts the my-location layer if it is enabled. */
	public void onResume() {
		map.updateLocationSource(true);
	}

	/** Stops the my-location layer (calls the location source's deactivate()). */
	public void onPause() {
		map.updateLocationSource(false);
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy() {
		map.updateLocationSource(false);
	}
}
