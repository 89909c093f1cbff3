package com.valtalin.security.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * Single wrapper over one private preferences file that stores a security mode, a password and a
 * background path for each house id.
 */
public class SecurityPreferences {

	private static SecurityPreferences instance;
	
	private SharedPreferences preferences;
	private Context appContext;

	private SecurityPreferences(Context context) {
		appContext = context.getApplicationContext();
		preferences = appContext.getSharedPreferences(SecurityConstants.PREFERENCES_NAME, Context.MODE_PRIVATE);
	}
	
	/**
	 * The first caller's context fixes the instance, and later contexts are ignored.
	 */
	public static SecurityPreferences getInstance(Context context) {
		if (instance == null) {
			instance = new SecurityPreferences(context.getApplicationContext());
		}
		
		return instance;
	}
	
	public SharedPreferences getPreferences() {
		return preferences;
	}
	
	/**
	 * Produces the same key the security mode methods use: hid "12" gives "house_12", and a null hid
	 * gives "house_null".
	 */
	public String housePrefKey(String hid) {
		return SecurityConstants.HOUSE_PREFIX + hid;
	}
	
	public void saveSecurityMode(String hid, long mode) {
		String prefKey = SecurityConstants.HOUSE_PREFIX + hid;
		Editor editor = preferences.edit();
		editor.putLong(prefKey, mode);
		// commit writes synchronously and blocks until the value is stored.
		editor.commit();
	}
	
	public void savePassword(String hid, String password) {
		String prefKey = SecurityConstants.PWD_HOUSE_PREFIX + hid;
		Editor editor = preferences.edit();
		editor.putString(prefKey, password);
		editor.commit();
	}
	
	public String getPassword(String hid) {
		String prefKey = SecurityConstants.PWD_HOUSE_PREFIX + hid;
		// Returns null when no password has been saved for this house.
		return preferences.getString(prefKey, null);
	}
	
	public void saveBackground(String hid, String path) {
		String prefKey = SecurityConstants.BACKGROUND_PREFIX + hid;
		Editor editor = preferences.edit();
		editor.putString(prefKey, path);
		editor.commit();
	}
	
	public long getSecurityMode(String hid) {
		String prefKey = SecurityConstants.HOUSE_PREFIX + hid;
		// Returns 0 when no mode has been saved for this house.
		return preferences.getLong(prefKey, 0l);
	}
	
	public String getBackground(String hid) {
		String prefKey = SecurityConstants.BACKGROUND_PREFIX + hid;
		// Returns an empty string, not null, when no background has been saved.
		return preferences.getString(prefKey, "");
	}
}
