/*
 * Keeps one in-memory forecast list, fetches it over HTTP at most once per local day, and passes
 * the result to waiting listeners. addListener queues a listener, then either starts a request or
 * replays the held list when today's data is already loaded. The request's ForecastCallback later
 * calls onSuccess or onFailure here. Both notify and drop every queued listener, clear loading and
 * set lastUpdateDate. onSuccess also rewrites the cache file and posts a WeatherEvent.
 */
package com.valtalin.weather.core.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import de.greenrobot.event.EventBus;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.valtalin.cachemanager.core.CacheManagerService;
import com.valtalin.weather.core.WeatherListener;
import com.valtalin.weather.core.WeatherService;
import com.valtalin.weather.core.entity.WeatherEntity;
import com.valtalin.weather.core.event.WeatherEvent;
import com.telvorix.base.activity.BaseApplication;
import com.telvorix.toolkit.BaseService;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.user.service.UserService;
import com.telvorix.util.HttpRequestHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

class WeatherServiceImpl extends BaseService implements WeatherService,
		WeatherListener {

	private static final String KEY_CITY = "city";
	private static final String TAG = WeatherServiceImpl.class
			.getSimpleName();

	private static final String FORECAST_PATH = "/api/information/get_weather_forecast";
	private static final String CITY_CODE = "CHJS030000";
	private static final String CACHE_FILE = "weather.bin";

	/**
	 * The held forecasts, replaced in place under lock and handed out by reference through
	 * getForecasts and to listeners.
	 */
	private List forecasts = new ArrayList();
	private Object lock = new Object();
	/**
	 * True from the start of a request until its callback reaches onSuccess or onFailure; while it
	 * is set, addListener only queues.
	 */
	private boolean loading = false;
	private List listeners = new ArrayList();
	/**
	 * Date of the last successful fetch in getToday's format; it stays null until then, so the
	 * first addListener always fetches.
	 */
	private String lastUpdateDate = null;

	private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
	private AsyncHttpClient httpClient;
	private Context context;
	private CacheManagerService cacheManager;

	/**
	 * Needs the application instance and service manager to be ready, since it registers the
	 * connectivity receiver and looks up the cache manager at once; stop must run to unregister
	 * the receiver.
	 */
	public WeatherServiceImpl() {

		httpClient = HttpRequestHelper.getClient();
		context = BaseApplication.getInstance();

		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		context.registerReceiver(connectivityReceiver, filter);
		cacheManager = (CacheManagerService) getServiceManager().getService(
				ServiceManager.cacheManagerService);
	}

	/**
	 * Returns the city and the current user's session token as request parameters, and the caller
	 * casts the result back to RequestParams. There must be a signed-in user, since getUser() is
	 * dereferenced.
	 */
	private Object buildParams(String cityCode) {
		RequestParams params = new RequestParams();
		params.put(KEY_CITY, cityCode);
		UserService us = (UserService) getServiceManager().getService(
				ServiceManager.userService);
		params.put("session_token", us.getUser().getSessionToken());
		return params;
	}

	/**
	 * Replaces the cache file with the entities written one after another as separate objects,
	 * with no count or end marker. Every element must be a WeatherEntity or the cast throws; any
	 * I/O error returns false.
	 */
	private boolean saveToCache(List weatherEntities) {
		File file = new File(cacheManager.getCacheDir(NAME, CacheManagerService.TYPE_OTHER), CACHE_FILE);
		FileOutputStream fos = null;
		ObjectOutputStream out = null;
		try {
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			fos = new FileOutputStream(file);
			out = new ObjectOutputStream(fos);
			for (Iterator iterator = weatherEntities
					.iterator(); iterator.hasNext();) {
				WeatherEntity entity = (WeatherEntity) iterator.next();
				out.writeObject(entity);
			}
			out.flush();
		} catch (FileNotFoundException e) {
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
			}

		}
		return true;
	}

	/**
	 * Formats the current local date as yyyy-MM-dd, the same form stored in lastUpdateDate, using
	 * a new formatter on each call.
	 */
	private String getToday() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault());
		final Date current = new Date(System.currentTimeMillis());
		return sdf.format(current);
	}

	/**
	 * Reads entities until the stream ends. Since saveToCache writes no null marker, the loop ends
	 * through the EOFException caught as IOException, keeping whatever was read. A missing or
	 * unreadable file gives an empty or partial list, never null.
	 */
	private List loadFromCache() {
		FileInputStream fileIn = null;
		ObjectInputStream in = null;
		List weatherEntities = new ArrayList();

		File file = new File(cacheManager.getCacheDir(NAME, CacheManagerService.TYPE_OTHER), CACHE_FILE);
		try {
			fileIn = new FileInputStream(file);
			in = new ObjectInputStream(fileIn);
			WeatherEntity entity;
			while ((entity = (WeatherEntity) in.readObject()) != null) {
				weatherEntities.add(entity);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (fileIn != null)
					fileIn.close();
			} catch (IOException e) {
			}
		}
		return weatherEntities;
	}

	@Override
	public String getServiceName() {
		return NAME;
	}

	/**
	 * Reports the code to every queued listener, then empties the queue so that each listener
	 * hears about one request only.
	 */
	@Override
	public void onFailure(int error) {
		synchronized (lock) {
			for (Iterator<WeatherListener> iterator = listeners.iterator(); iterator
					.hasNext();) {
				WeatherListener listener = iterator.next();
				if (listener != null) {
					listener.onFailure(error);
				}
			}
			listeners.clear();
			loading = false;
			// A fixed past date, so the next addListener sees it differ from today and tries the
			// network again.
			lastUpdateDate = "1970-01-12";
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void addListener(WeatherListener listener) {
		synchronized (lock) {
			listeners.add(listener);
		}
		String today = getToday();
		// While a request is in flight, the new listener just waits in the queue for that
		// request's result.
		if (!loading) {
			// The first call of a day, or any call after a failure, fetches; later calls that day
			// replay the held list without network.
			if (!today.equalsIgnoreCase(lastUpdateDate)) {
				loading = true;
				// load from network
				StringBuilder urlString = new StringBuilder();
				urlString.append("https").append("://")
						.append("portal.example").append(FORECAST_PATH);
				RequestParams params = (RequestParams) buildParams(CITY_CODE);
				Log.d(TAG, "url " + urlString.toString());
				httpClient.get(urlString.toString(), params, new ForecastCallback(
						this));
			} else {
				List data = null;
				synchronized (lock) {
					// The copy is needed because onSuccess clears forecasts before adding data, so
					// passing forecasts itself would leave it empty.
					data = new ArrayList(forecasts);
				}
				onSuccess(data);
			}
		}
	}

	/**
	 * Listeners receive the live forecasts list rather than data, so they see later replacements
	 * of its contents.
	 */
	@Override
	public void onSuccess(List data) {
		synchronized (lock) {
			forecasts.clear();
			forecasts.addAll(data);
			for (Iterator<WeatherListener> iterator = listeners.iterator(); iterator
					.hasNext();) {
				WeatherListener listener = iterator.next();
				if (listener != null) {
					listener.onSuccess(forecasts);
				}
			}
			listeners.clear();
			loading = false;
			lastUpdateDate = getToday();
			// Rewrites the cache file on every success, including replays served from memory.
			saveToCache(forecasts);
		}
		// Posted outside the lock with the caller's list, after the queued listeners have been
		// told.
		EventBus.getDefault().post(new WeatherEvent(data));

	}

	/**
	 * Dropping the queued listeners means a callback arriving later still updates the list but
	 * notifies nobody; the unregister pairs with the constructor's registration.
	 */
	@Override
	public void stop() {
		super.stop();
		synchronized (lock) {
			listeners.clear();
		}
		context.unregisterReceiver(connectivityReceiver);
	}

	/**
	 * Writes only a non-empty list, so an empty list leaves any earlier file untouched and the
	 * call returns false.
	 */
	@Override
	public boolean saveCache() {
		boolean success = false;
		synchronized (lock) {
			if (forecasts.size() > 0) {
				success = saveToCache(forecasts);
			}
		}
		return success;
	}

	/**
	 * Replaces the list with the file's contents and returns true even when nothing could be read.
	 * lastUpdateDate is left as it is, so the next addListener may still fetch.
	 */
	@Override
	public boolean loadCache() {
		synchronized (lock) {
			forecasts.clear();
			forecasts.addAll(loadFromCache());
		}
		return true;
	}

	/**
	 * Returns the internal list itself without locking; its contents change whenever a load or
	 * fetch completes.
	 */
	@Override
	public List getForecasts() {
		return forecasts;
	}
}
