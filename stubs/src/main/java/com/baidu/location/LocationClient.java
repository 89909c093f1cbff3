// Stand-in for the Baidu location SDK's LocationClient. There is no locating service here: the
// client reports the location the run sets, on the main thread, to its listeners.
//
// The location: setStandInLocation(latitude, longitude), or else the system properties
// baidu.standin.latitude and baidu.standin.longitude, read each time a result is made. It comes as
// a network location (type 161). With none set the result is type 62 (no location) with
// coordinates 4.9E-324, as the SDK reports a failed locating.
// start() and requestLocation() each ask for one result (asks made before a result is delivered
// give one result); with a scan span of 1000 ms or more, results repeat every span until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private static volatile double[] standInLocation;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private volatile boolean started;
	private boolean pending;

	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			synchronized (LocationClient.this) {
				pending = false;
			}
			if (!started) {
				return;
			}
			BDLocation location = currentLocation();
			List<BDLocationListener> copy;
			synchronized (LocationClient.this) {
				copy = new ArrayList<BDLocationListener>(listeners);
			}
			for (BDLocationListener listener : copy) {
				listener.onReceiveLocation(location);
			}
			if (started && option.scanSpan >= 1000) {
				ask(option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	/** Sets the location this stand-in reports from now on. */
	public static void setStandInLocation(double latitude, double longitude) {
		standInLocation = new double[] { latitude, longitude };
	}

	/** Forgets the location set with setStandInLocation (the system properties apply again). */
	public static void clearStandInLocation() {
		standInLocation = null;
	}

	static BDLocation currentLocation() {
		BDLocation location = new BDLocation();
		double[] set = standInLocation;
		if (set == null) {
			String lat = System.getProperty("baidu.standin.latitude");
			String lng = System.getProperty("baidu.standin.longitude");
			if (lat != null && lng != null) {
				set = new double[] { Double.parseDouble(lat.trim()), Double.parseDouble(lng.trim()) };
			}
		}
		if (set != null) {
			location.setLatitude(set[0]);
			location.setLongitude(set[1]);
			location.setLocType(BDLocation.TypeNetWorkLocation);
		}
		return location;
	}

	private synchronized void ask(long delayMillis) {
		if (!pending) {
			pending = true;
			handler.postDelayed(deliver, delayMillis);
		}
	}

	public synchronized void registerLocationListener(BDLocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!started) {
			started = true;
			ask(0);
		}
	}

	public void stop() {
		started = false;
		synchronized (this) {
			handler.removeCallbacks(deliver);
			pending = false;
		}
	}

	public boolean isStarted() {
		return started;
	}

	/** Asks for one result; 0 when asked, 1 when the client is not started. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		ask(0);
		return 0;
	}

	/** Clears the SDK's error state; the stand-in keeps none. */
	public void cancleError() {
	}
}
