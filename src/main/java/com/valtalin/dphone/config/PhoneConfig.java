/*
 * Tracks whether a door-phone config file exists under a given package path and reads its call_out
 * flag. A single PhoneConfig is created lazily. getInstance(path) resets it when the path is
 * empty; otherwise it passes the path to notifyPackage, which skips re-reading when the path
 * matches the last one, ignoring case. isAvailable reports the enabled flag that this read sets.
 */
package com.valtalin.dphone.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.telvorix.plugin.core.api.PluginCallback;
import com.telvorix.util.FileUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneConfig implements PluginCallback {
	private static final String CONFIG_FILE_PATH = "dphone/DPHONE_CONFIG";
	
	/**
	 * Typed as the interface. It holds the only PhoneConfig, since the constructor is private, and
	 * stays null until getInstance(String) first runs.
	 */
	private static PluginCallback instance = null;
	
	private boolean enabled = false;
	private String configPath = null;
	
	// config items
	private boolean callOutEnabled = false;
	
	private PhoneConfig() {}
	
	/**
	 * The instance as it stands, without re-reading any config.
	 */
	static PluginCallback getInstance() {
		return instance;
	}
	
	public static PluginCallback getInstance(String packagePath) {
		if (instance == null) {
			instance = new PhoneConfig();
		}
		if (TextUtils.isEmpty(packagePath)) {
			instance.reset();
		} else {
			instance.notifyPackage(packagePath);
		}
		return instance;
	}
	
	@Override
	public void reset() {
		configPath = null;
		enabled = false;
	}

	@Override
	public boolean isAvailable(Context context) {
		return enabled;
	}

	@Override
	public void notifyPackage(String packagePath) {
		if (packagePath != null && packagePath.equalsIgnoreCase(configPath)) {
			return; // no need parse
		} else {
			if (TextUtils.isEmpty(packagePath)) {
				callOutEnabled = false;
				enabled = false;
			} else {
				configPath = packagePath;
				Log.d("dm", "config path " + packagePath);
				// For "/data/pkg" the file read is "/data/pkg/dphone/DPHONE_CONFIG"; a path that
				// already ends in a separator does not get a second one.
				StringBuilder sb = new StringBuilder(packagePath);
				if (!(packagePath.endsWith(File.separator))) {
					sb.append(File.separator);
				}
				sb.append(CONFIG_FILE_PATH);
				File config = new File(sb.toString());
				if (config.exists() && config.isFile()) {
					byte[] contentBytes = FileUtils.readFileBytes(config.getAbsolutePath());
					JSONObject json;
					try {
						json = new JSONObject(new String(contentBytes));
					
						// Only the integer 1 turns call-out on. A missing or non-numeric call_out
						// throws and leaves it off, while enabled still becomes true because the
						// file exists.
						this.callOutEnabled = json.getInt("call_out") == 1 ? true : false;
					} catch (JSONException e) {
						this.callOutEnabled = false;
					}
					enabled = true;
				} else {
					enabled = false;
				}
				Log.d("dm", "enable " + enabled);
			}
		}
	}
	
	// methods of json config
	public boolean isCallOutEnabled() {
		return callOutEnabled;
	}

}
