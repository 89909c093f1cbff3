/*
 * Keeps the current user's settings for the current home as named JSONArray values in two maps.
 * settings is the working copy that putSetting edits, and savedSettings is the state last loaded
 * or committed. A ReadingHolder event reloads both from custom.settings in a per-user, per-home
 * cache directory, or clears them. On connect, LoginStateListener calls fetchConfigure, whose
 * DwellingConfigCallback merges the server copy; commitSettings sends the whole working map and
 * ConfigCommitCallback promotes it. Both callbacks reach the maps and saveToFile through package
 * access.
 */
package com.valtalin.control.ui.setting.service;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.valtalin.cachemanager.core.CacheManagerService;
import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device2.House;
import com.valtalin.control.core.device2.HouseController;
import com.valtalin.control.core.io.FileDeleter;
import com.valtalin.control.core.event.ReadingHolder;
import com.telvorix.base.activity.BaseApplication;
import com.telvorix.base.middleware.IdentifiedConnectionListener;
import com.telvorix.base.middleware.MiddlewareService;
import com.telvorix.toolkit.BaseService;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.toolkit.ServiceManagerHolder;
import com.telvorix.user.service.UserService;
import com.telvorix.util.FileUtils;
import com.telvorix.util.HttpRequestHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomSettingServiceImpl extends BaseService implements
		RoomSettingService {
	private static final String WEB_APP_ROOT = "https://config.example/api/";
	private final static int CONFIGURE_PRIORITY = 8;


	/**
	 * Set by putSetting; while false, commitSettings reports success without sending anything.
	 */
	private boolean dirty = false;
	HashMap<String, JSONArray> savedSettings = new HashMap<String, JSONArray>();
	HashMap<String, JSONArray> settings = new HashMap<String, JSONArray>();
	private MiddlewareService middlewareService;
	private IdentifiedConnectionListener loginListener = new LoginStateListener(
			this);
	/**
	 * Application context, passed to both HTTP requests this service makes.
	 */
	private Context context = BaseApplication.getInstance();

	/**
	 * MiddlewareService must already be registered, since it is looked up and used here. The
	 * listener and the EventBus subscription (priority 1) taken here are released only in stop.
	 */
	public RoomSettingServiceImpl() {
		middlewareService = (MiddlewareService) ServiceManagerHolder
				.getInstance().getServiceManager()
				.getService(MiddlewareService.TAG);
		middlewareService.addCallback(loginListener);
		// 注册监听
		de.greenrobot.event.EventBus.getDefault().register(this, 1);
	}

	/**
	 * With no current home, getSettingsDir gives null and nothing is written.
	 */
	void saveToFile(JSONObject confs) {
		File path = getSettingsDir();
		if (path != null) {
			FileUtils.writeBytesToFile(path.getAbsolutePath(),
					confs.toString().getBytes(), "custom.settings");
		}
	}

	/**
	 * Reads the server copy for the current home using the user's session token, and
	 * DwellingConfigCallback handles the reply asynchronously. With no current home it only logs,
	 * and the maps stay as they are.
	 */
	final void fetchConfigure() {
		HouseManageService houseMgrService = (HouseManageService) getServiceManager()
				.getService(ServiceManager.houseManageService);
		HouseController session = houseMgrService.getCurrentSession();
		if (session == null) {
			Log.w(TAG, "unknown home. " + session);
			return;
		}

		UserService userService = (UserService) getServiceManager().getService(
				ServiceManager.userService);

		RequestParams paramsGet = new RequestParams();
		paramsGet.put("session_token", userService.getUser().getSessionToken());
		paramsGet.put("dwelling_id", session.getHouse().getId());
		HttpRequestHelper.request(context, HttpRequestHelper.TYPE_GET,
				WEB_APP_ROOT + "dwellings/get_dwelling_configure", paramsGet,new DwellingConfigCallback(this));
	}

	/**
	 * Both maps are cleared first, so a missing home or missing file leaves them empty. Every
	 * top-level value must be a JSONArray. If one is not, keys read before it stay in
	 * savedSettings while settings stays empty, since putAll runs after the loop.
	 */
	private void loadFromFile() {
		savedSettings.clear();
		settings.clear();
		File path = getSettingsDir();
		if (path != null) {
			byte[] data = FileUtils.readFileBytes(new File(path,
					"custom.settings").getAbsolutePath());
			if (data != null) {

				try {
					JSONObject confs = new JSONObject(new String(data));
					for (Iterator<String> it = confs.keys(); it.hasNext();) {
						String key = it.next();
						savedSettings.put(key, confs.getJSONArray(key));
					}
					settings.putAll(savedSettings);
				} catch (JSONException e) {
					Log.w(TAG, "load from local failure.", e);
				}
			}
		}
	}

	/**
	 * Resolves cache dir / userId / houseId, so user u1 and home 42 give <cache>/u1/42/, and
	 * creates it if needed. Returns null when no home is current.
	 */
	private File getSettingsDir() {
		HouseManageService houseMgrService = (HouseManageService) getServiceManager()
				.getService(ServiceManager.houseManageService);
		HouseController session = houseMgrService.getCurrentSession();

		File result = null;

		if (session == null) {
			Log.d(TAG, "unknown home.");
		} else {
			CacheManagerService cacheMgrService = (CacheManagerService) getServiceManager()
					.getService(ServiceManager.cacheManagerService);
			File settingsCacheDir = cacheMgrService.getCacheDir(TAG,
					CONFIGURE_PRIORITY);

			UserService userService = (UserService) getServiceManager()
					.getService(ServiceManager.userService);

			String userHomeSettingPath = userService.getUser().getUserId()
					+ File.separator + session.getHouse().getId()
					+ File.separator;
			File userSettingsDir = new File(settingsCacheDir,
					userHomeSettingPath);
			userSettingsDir.mkdirs();
			try {
				userSettingsDir.createNewFile();
			} catch (IOException e) {
			}
			result = userSettingsDir;
		}

		return result;
	}

	@Override
	public String getServiceName() {
		return TAG;
	}

	@Override
	public JSONArray getSettings(String name) {
		return settings.get(name);
	}

	/**
	 * Deletes the cache directory of the given home for the current user, which need not be the
	 * current home. The in-memory maps are left as they are.
	 */
	@Override
	public void clearSettingCache(House home) {
		UserService userService = (UserService) getServiceManager().getService(
				ServiceManager.userService);

		CacheManagerService cacheMgrService = (CacheManagerService) getServiceManager()
				.getService(ServiceManager.cacheManagerService);
		File file = cacheMgrService.getCacheDir(TAG, CONFIGURE_PRIORITY);
		file = new File(file, userService.getUser().getUserId()
				+ File.separator + home.getId());

		FileDeleter fileDeleter = new FileDeleter();
		fileDeleter.delete(file.getAbsolutePath());
	}

	/**
	 * Every working entry is sent as one JSON string, not only the changed ones. An unchanged
	 * store reports success without a request. The home check comes next, and only then is the
	 * POST sent.
	 */
	@Override
	public void commitSettings(ConfigCallback callback) {
		if (!dirty) {
			if (callback != null) {
				callback.onSuccess();
			}
			return;
		}
		final ConfigCallback cb = callback;

		Iterator<Map.Entry<String, JSONArray>> iter = settings.entrySet()
				.iterator();
		HouseManageService houseManageService = (HouseManageService) getServiceManager()
				.getService(ServiceManager.houseManageService);
		HouseController session = houseManageService.getCurrentSession();
		// Without a current home the callback reports failure.
		if (session == null) {
			Log.d(TAG, "unknown home.");
			if (callback != null)
				callback.onFailure();
			return;
		}
		JSONObject settingToCommit;
		try {
			settingToCommit = new JSONObject();

			while (iter.hasNext()) {
				Map.Entry<String, JSONArray> entry = iter.next();
				settingToCommit.put(entry.getKey(), entry.getValue());
			}

			UserService userService = (UserService) getServiceManager()
					.getService(ServiceManager.userService);

			RequestParams paramsPost = new RequestParams();
			paramsPost.put("session_token",
					userService.getUser().getSessionToken());
			paramsPost.put("dwelling_id", session.getHouse().getId());
			paramsPost.put("configure", settingToCommit.toString());

			// On success ConfigCommitCallback makes the working settings the saved ones and writes
			// this same object to the file.
			HttpRequestHelper.request(context, HttpRequestHelper.TYPE_POST,
					WEB_APP_ROOT + "dwellings/dwelling_configure", paramsPost,new ConfigCommitCallback(this, cb, settingToCommit));
			
		} catch (JSONException e) {
			Log.w(TAG, "create user setting error.");
			if (callback != null)
				callback.onFailure();
			return;
		}

	}

	/**
	 * Stores the array reference itself and replaces any earlier value. The store is marked dirty
	 * even when the value is unchanged.
	 */
	@Override
	public void putSetting(String name, JSONArray settingValue) {
		settings.put(name, settingValue);
		dirty = true;
	}

	@Override
	public JSONArray getSavedSettings(String name) {
		return savedSettings.get(name);
	}

	/**
	 * Undoes the constructor's registrations, so a stopped instance no longer fetches on connect
	 * or reacts to ReadingHolder events.
	 */
	@Override
	public void stop() {
		super.stop();
		middlewareService.removeCallback(loginListener);
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus delivers ReadingHolder posts here by the onEvent method name. A null reading
	 * empties both maps; otherwise both are reloaded from the current home's file.
	 */
	public void onEvent(ReadingHolder holder) {
		if (holder.getReading()==null) {
			savedSettings.clear();
			settings.clear();
		} else {
			loadFromFile();
		}
	}

}
