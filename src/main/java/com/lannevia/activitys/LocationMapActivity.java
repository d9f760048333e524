/*
 * Asks the AMap location proxy for network-based fixes and, on each good fix, redraws the map with
 * one marker titled by the address. The last marker is kept in a field, so its info window and the
 * confirm button both return the same result: a Bundle under "bundle" with address, LAT and LNG.
 * onDestroy stops the location updates and the map view.
 */
package com.lannevia.activitys;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.lannevia.utils.ToastUtil;

/**
 * 地图选点：定位到当前位置并标出，点标记的信息窗或“确定”返回 bundle(address, LAT, LNG)
 */
public class LocationMapActivity extends Activity implements AMapLocationListener,
		AMap.OnInfoWindowClickListener {
	private MapView mapView;
	private AMap aMap;
	private TextView addressText;
	private LocationManagerProxy mLocationManagerProxy;
	private Marker marker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_map);
		mapView = (MapView) findViewById(R.id.map);
		// MapView needs the activity's onCreate forwarded to it before getMap() is used.
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		aMap.setOnInfoWindowClickListener(this);
		addressText = (TextView) findViewById(R.id.location_address);
		mLocationManagerProxy = LocationManagerProxy.getInstance(this);
		mLocationManagerProxy.setGpsEnable(false);
		// With GPS off, this asks the "lbs" provider for updates every 30 seconds or 15 meters of
		// movement.
		mLocationManagerProxy.requestLocationData("lbs", 30 * 1000, 15, this);
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		Bundle extras = amapLocation != null ? amapLocation.getExtras() : null;
		String desc = extras != null ? extras.getString("desc") : null;
		// A fix counts only when it has a desc extra and error code 0; anything else shows the
		// failure toast and leaves the previous marker in place.
		if (desc != null && amapLocation.getAMapException().getErrorCode() == 0) {
			String address = desc.replace(" ", "");
			LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
			// Clearing first keeps a single marker on the map; the camera then moves to the fix at
			// zoom 17.
			aMap.clear();
			marker = aMap.addMarker(new MarkerOptions().position(latLng).title(address));
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
			addressText.setText(address);
		} else {
			ToastUtil.show(this, "定位失败");
		}
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		Bundle bundle = new Bundle();
		bundle.putString("address", marker.getTitle());
		bundle.putDouble("LAT", marker.getPosition().latitude);
		bundle.putDouble("LNG", marker.getPosition().longitude);
		setResult(RESULT_OK, new Intent().putExtra("bundle", bundle));
		finish();
	}

	/** 确定 */
	public void ok_onClick(View v) {
		// Until the first good fix, marker is null, so confirm only shows a locating toast.
		if (marker == null) {
			ToastUtil.show(this, "正在定位...");
		} else {
			onInfoWindowClick(marker);
		}
	}

	public void back_onClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLocationManagerProxy.destroy();
		mapView.onDestroy();
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
