/*
 * Stores surveillance settings for each house in a private SharedPreferences file named from the
 * prefix and the current house ID. The file holds an on/off status as an int, an enabled flag and
 * the last sync commit. Callers get the file with getPreferences and pass it to the static getters
 * and setters. Most of these throw NullPointerException on a null file, and writes go through
 * Editor.commit, which blocks until the write completes.
 */
package com.valtalin.surveillance.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SurveillancePrefs {

	/**
	 * getPreferences adds another "_", so house 42 gives the file "surveilance__42"; when there is
	 * no current house, the ID part is empty and those callers share one file.
	 */
	public static final String PREFS_NAME_PREFIX = "surveilance_";
	/**
	 * isStatusOn reads any stored value other than 0 as on.
	 */
	private static final int STATUS_ON = 1;
	private static final int STATUS_OFF = 0;
	private static final String PREF_STATUS = "pref_surveillance_status";
    private static final String PREF_COMMIT = "pref_surveillance_commit";
	private static final String PREF_IS_ENABLED = "pref_is_surveillance_enable";

	public static SharedPreferences getPreferences(Context c) {
		if (c == null) {
			throw new NullPointerException("c can't be null.");
		}
		Context applicationContext = c.getApplicationContext();
        // The house is resolved on each call, so a file fetched before a house switch still points
        // at the old house's settings.
        SharedPreferences result = applicationContext.getSharedPreferences(PREFS_NAME_PREFIX + "_" + HouseUtils.getHouseId(applicationContext), Context.MODE_PRIVATE);
		return result;
	}

	public static boolean isStatusOn(SharedPreferences sp) {
		if (sp == null) {
			throw new NullPointerException("sp can't be null");
		}
		// A missing status reads as off.
		return sp.getInt(PREF_STATUS, STATUS_OFF) != STATUS_OFF;
	}

    /**
     * Synchronized on the class, unlike the other setters, and returns the success flag from
     * commit.
     */
    public static synchronized boolean setCommit(SharedPreferences sp, long commit) {
        if (sp == null) {
            throw new NullPointerException("sp can't be null.");
		}
        Editor editor = sp.edit();
        editor.putLong(PREF_COMMIT, commit);
        return editor.commit();
    }

	public static boolean isStatusKey(String key) {
		return PREF_STATUS.equals(key);
	}

	/**
	 * Returns true whatever commit reports; setStatusOff behaves the same way.
	 */
	public static boolean setStatusOn(SharedPreferences sp) {
		if (sp == null) {
			throw new NullPointerException("sp can't be null.");
		}
		Editor editor = sp.edit();
		editor.putInt(PREF_STATUS, STATUS_ON);
		editor.commit();
		return true;
	}

	public static boolean isEnabledKey(String key) {
		return PREF_IS_ENABLED.equals(key);
	}

	public static boolean setStatusOff(SharedPreferences sp) {
		if (sp == null) {
			throw new NullPointerException("sp can't be null.");
		}
		Editor editor = sp.edit();
		editor.putInt(PREF_STATUS, STATUS_OFF);
		editor.commit();
		return true;
	}

	public static long getCommit(SharedPreferences sp) {
		if (sp == null) {
			throw new NullPointerException("sp can't be null.");
		}
		// A house with no stored commit reads as 0, which is also the value buildAlarmsRequest
		// sends for a negative commit.
		return sp.getLong(PREF_COMMIT, 0);
	}

	public static boolean isEnabled(SharedPreferences sp) {
		if (sp == null) {
			throw new NullPointerException("sp can't be null.");
		}
		// Reads as disabled until setEnabled has been called for this house.
		return sp.getBoolean(PREF_IS_ENABLED, false);
	}

	public static void setEnabled(SharedPreferences sp) {
		if (sp == null) {
			throw new NullPointerException("sp can't be null.");
		}
		Editor editor = sp.edit();
		editor.putBoolean(PREF_IS_ENABLED, true);
		editor.commit();
	}

	public static void setDisabled(SharedPreferences sp) {
		if (sp == null) {
			throw new NullPointerException("sp can't be null.");
		}
		Editor editor = sp.edit();
		editor.putBoolean(PREF_IS_ENABLED, false);
		editor.commit();
	}

    /**
     * Clears all of the preferences held in <code>prefs</code>.<br/>
     * Note: This method uses Editor.commit() so it is recommended that this method be called off of the UI thread
     *
     * @param prefs the preferences being cleared
     * @return <code>boolean</code> indicating success or failure
     */
    public static boolean clearPreferences(SharedPreferences prefs) {
        // Removes the status, the enabled flag and the commit together;
        // HouseVideoDbHelper.onCreate calls this each time the tables are built.
        return prefs.edit().clear().commit();
    }
}
