/*
 * Looks up the current house ID through the application's HouseManageService; SurveillancePrefs
 * uses the ID to keep a separate preferences file for each house.
 */
package com.valtalin.surveillance.utils;

import android.content.Context;

import com.valtalin.application.ControlApplication;
import com.valtalin.control.core.HouseManageService;
import com.telvorix.toolkit.ServiceManager;

public class HouseUtils {
	/**
	 * Returns an empty string when the service or its current session is missing; the application
	 * context must be a ControlApplication, or the cast throws.
	 */
	public static String getHouseId(Context c) {
		String result = "";
		ControlApplication application = (ControlApplication) c.getApplicationContext();
		HouseManageService svc = (HouseManageService) application.createService(ServiceManager.houseManageService);
		if (svc != null && svc.getCurrentSession() != null) {
			result = svc.getCurrentSession().getHouse().getId();
		}
		return result;
	}
}
