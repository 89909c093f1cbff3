/*
 * Keeps one HouseTracker and replaces it whenever a different house id is requested, compared
 * ignoring case; asking again for the same house returns the existing tracker even if the context
 * differs.
 */
package com.valtalin.security.tracker;

import android.content.Context;
import android.text.TextUtils;

public class TrackerFactory {

	private static HouseTracker instance = null;

	public static HouseTracker forHouse(Context context, String houseId) {
		if (context == null) {
			throw new NullPointerException("context can't be null.");
		}
		if (TextUtils.isEmpty(houseId)) {
			throw new IllegalArgumentException("house id can't be null.");
		}
		if (null == instance) {
			instance = new HouseTracker(context, houseId);
		} else {
			if (!instance.getHouseId().equalsIgnoreCase(houseId)) {
				instance = new HouseTracker(context, houseId);
			}
		}
		return instance;
	}

	/**
	 * After reset the next forHouse call builds a fresh tracker.
	 */
	public static void reset() {
		instance = null;
	}

}
