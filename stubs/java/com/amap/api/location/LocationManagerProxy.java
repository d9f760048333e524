// Plain local stand-in for the AMap location SDK that lets the app's code run. It is not the SDK
// and asks no server: it only reports what Android's LocationManager on this device knows.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * After a request, the newest last-known location of the "gps" and "network" providers is posted
 * to the listener on the main looper; later fixes of those providers are forwarded too. Nothing is
 * reported while no location is known.
 * <p>
 * The "desc" extra is, in order: the "desc" extra of the Android location; its "province", "city",
 * "district" and "street" extras; or the first {@link Geocoder} address (admin area, locality or
 * else admin area, sub-locality, thoroughfare). Without a full address the fix still arrives, with
 * error code {@link AMapLocException#NO_ADDRESS} and no "desc".
 */
public class LocationManagerProxy {
	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };

	private final Context context;
	private final LocationManager manager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/** Registered listeners, each with the number of its latest request. */
	private final Map<AMapLocationListener, Integer> listeners = new HashMap<AMapLocationListener, Integer>();
	private int requests;
	private boolean gpsEnabled;

	private final LocationListener forwarder = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			for (AMapLocationListener l : listeners.keySet().toArray(new AMapLocationListener[0])) {
				if (listeners.containsKey(l)) {
					l.onLocationChanged(toAMapLocation(location));
				}
			}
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
	};

	private LocationManagerProxy(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public void setGpsEnable(boolean enable) {
		gpsEnabled = enable;
	}

	public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
		if (listener == null) {
			return;
		}
		final AMapLocationListener l = listener;
		final int request = ++requests;
		listeners.put(l, request);
		for (String p : PROVIDERS) {
			try {
				manager.requestLocationUpdates(p, minTime, minDistance, forwarder, Looper.getMainLooper());
			} catch (RuntimeException e) {
				// provider absent or no permission: only the last known location is reported
			}
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				Integer current = listeners.get(l);
				Location last = lastKnown();
				if (current != null && current == request && last != null) {
					l.onLocationChanged(toAMapLocation(last));
				}
			}
		});
	}

	public void requestLocationUpdates(String provider, long minTime, float minDistance, AMapLocationListener listener) {
		requestLocationData(provider, minTime, minDistance, listener);
	}

	public void removeUpdates(AMapLocationListener listener) {
		listeners.remove(listener);
		if (listeners.isEmpty()) {
			try {
				manager.removeUpdates(forwarder);
			} catch (RuntimeException e) {
				// nothing registered
			}
		}
	}

	public void destroy() {
		listeners.clear();
		removeUpdates(null);
	}

	/** Same as {@link #destroy()}; some callers use this spelling. */
	public void destory() {
		destroy();
	}

	private Location lastKnown() {
		Location best = null;
		for (String p : PROVIDERS) {
			Location l = null;
			try {
				l = manager.getLastKnownLocation(p);
			} catch (RuntimeException e) {
				// provider absent or no permission
			}
			if (l != null && (best == null || l.getTime() > best.getTime())) {
				best = l;
			}
		}
		return best;
	}

	private AMapLocation toAMapLocation(Location location) {
		String desc = describe(location);
		AMapLocation result = new AMapLocation(location, desc == null ? AMapLocException.NO_ADDRESS : 0);
		Bundle extras = location.getExtras() != null ? new Bundle(location.getExtras()) : new Bundle();
		if (desc != null) {
			extras.putString("desc", desc);
		}
		result.setExtras(extras);
		return result;
	}

	private String describe(Location location) {
		Bundle extras = location.getExtras();
		if (extras != null) {
			if (extras.getString("desc") != null) {
				return extras.getString("desc");
			}
			String desc = join(extras.getString("province"), extras.getString("city"),
					extras.getString("district"), extras.getString("street"));
			if (desc != null) {
				return desc;
			}
		}
		try {
			if (Geocoder.isPresent()) {
				List<Address> found = new Geocoder(context, Locale.getDefault())
						.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
				if (found != null && !found.isEmpty()) {
					Address a = found.get(0);
					String city = a.getLocality() != null ? a.getLocality() : a.getAdminArea();
					return join(a.getAdminArea(), city, a.getSubLocality(), a.getThoroughfare());
				}
			}
		} catch (Exception e) {
			// no geocoder service here
		}
		return null;
	}

	/** "a b c d", or null when a part is missing or empty. */
	private static String join(String... parts) {
		StringBuilder sb = new StringBuilder();
		for (String p : parts) {
			if (p == null || p.trim().length() == 0) {
				return null;
			}
			sb.append(sb.length() == 0 ? "" : " ").append(p.trim().replace(" ", ""));
		}
		return sb.toString();
	}
}
