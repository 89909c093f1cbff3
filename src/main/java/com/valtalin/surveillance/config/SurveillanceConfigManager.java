/*
 * Loads the surveillance settings from a house configuration package and keeps them in one shared
 * instance. getInstance(String) resets the state for an empty path, or passes the path to
 * notifyPackage, which looks for surveillance/SURVEILLANCE_CONFIG under it. The file merely
 * existing turns the feature on. Its JSON monitors array becomes DeviceBean entries, and a parse
 * failure leaves the list empty while the feature stays enabled. A repeated call with the same
 * path, ignoring case, keeps the earlier result.
 */
package com.valtalin.surveillance.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.valtalin.surveillance.bean.DeviceBean;
import com.valtalin.surveillance.bean.DeviceLoginInfo;
import com.telvorix.plugin.core.api.PluginCallback;
import com.telvorix.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房屋配置包中的入户视频配置 surveillance/SURVEILLANCE_CONFIG.
 * <p>
 * {"monitors":[{"name":"..","type":"Analog"},
 * {"name":"..","type":"HKVision","ip_address":"..","port":8000,"user_name":"..","password":".."}]}
 * </p>
 * 文件存在即启用入户视频,内容解析失败时监控列表为空.
 */
public class SurveillanceConfigManager implements PluginCallback {
	private static final String TAG = SurveillanceConfigManager.class.getSimpleName();
	private static final String CONFIG_FILE_PATH = "surveillance/SURVEILLANCE_CONFIG";

	private static SurveillanceConfigManager instance = null;

	private boolean enabled = false;
	private String configPath = null;
	private List<DeviceBean> monitors = new ArrayList<DeviceBean>();

	private SurveillanceConfigManager() {}

	/**
	 * 当前的配置,不重新读取文件.
	 */
	static synchronized SurveillanceConfigManager getInstance() {
		if (instance == null) {
			instance = new SurveillanceConfigManager();
		}
		return instance;
	}

	public static synchronized PluginCallback getInstance(String packagePath) {
		SurveillanceConfigManager manager = getInstance();
		if (TextUtils.isEmpty(packagePath)) {
			manager.reset();
		} else {
			manager.notifyPackage(packagePath);
		}
		return manager;
	}

	@Override
	public void reset() {
		configPath = null;
		enabled = false;
		monitors = new ArrayList<DeviceBean>();
	}

	@Override
	public boolean isAvailable(Context context) {
		return enabled;
	}

	@Override
	public void notifyPackage(String packagePath) {
		// 同一路径不重复解析
		if (packagePath != null && packagePath.equalsIgnoreCase(configPath)) {
			return;
		}
		// Clearing first means an empty path, or a path with no config file, ends up disabled with
		// an empty list instead of keeping the previous package's monitors.
		reset();
		if (TextUtils.isEmpty(packagePath)) {
			return;
		}
		configPath = packagePath;
		StringBuilder sb = new StringBuilder(packagePath);
		// Example: "/data/house" becomes "/data/house/surveillance/SURVEILLANCE_CONFIG" where
		// File.separator is "/"; a path already ending in "/" gets no second one.
		if (!packagePath.endsWith(File.separator)) {
			sb.append(File.separator);
		}
		sb.append(CONFIG_FILE_PATH);
		File config = new File(sb.toString());
		if (config.exists() && config.isFile()) {
			// Set before reading, so an unreadable or malformed file still reports the feature
			// available, just with no monitors.
			enabled = true;
			byte[] contentBytes = FileUtils.readFileBytes(config.getAbsolutePath());
			if (contentBytes != null) {
				try {
					// A JSONException anywhere in parsing skips this assignment, so one bad entry,
					// such as an analog entry without a name, discards the whole list.
					monitors = parseMonitors(new JSONObject(new String(contentBytes)));
				} catch (JSONException e) {
					Log.w(TAG, "config content invalid. " + e.getMessage());
				}
			}
		}
		Log.d(TAG, "enable " + enabled + " monitors " + monitors.size());
	}

	private static List<DeviceBean> parseMonitors(JSONObject root) throws JSONException {
		List<DeviceBean> result = new ArrayList<DeviceBean>();
		JSONArray array = root.optJSONArray("monitors");
		if (array == null) {
			return result;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			// A missing type counts as analog; the type string is stored as given, so its case is
			// kept.
			String type = item.optString("type", DeviceBean.TYPE_ANALOG);
			DeviceBean bean;
			if (DeviceBean.TYPE_ANALOG.equalsIgnoreCase(type)) {
				bean = new DeviceBean();
				bean.setName(item.getString("name"));
			} else {
				// 网络摄像头需要登录信息,不完整的条目跳过
				bean = DeviceLoginInfo.fromJson(item);
				if (bean == null) {
					continue;
				}
			}
			bean.setDeviceType(type);
			result.add(bean);
		}
		return result;
	}

	/**
	 * 房屋配置的监控列表.
	 */
	public List<DeviceBean> getMonitors() {
		return new ArrayList<DeviceBean>(monitors);
	}
}
