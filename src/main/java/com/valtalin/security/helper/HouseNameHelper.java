/*
 * Looks up the current house session through the application's house-manage service and returns
 * that session's house id, so callers can key stored data by house.
 */
package com.valtalin.security.helper;

import android.content.Context;

import com.valtalin.application.ControlApplication;
import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device2.HouseController;
import com.telvorix.toolkit.ServiceManager;

public class HouseNameHelper {

	public static String getHouseId(Context cxt) {

		// The cast requires the application context to be a ControlApplication; any other type
		// throws ClassCastException.
		ControlApplication app = (ControlApplication) cxt.getApplicationContext();
		HouseManageService h = (HouseManageService) app.createService(ServiceManager.houseManageService);
		HouseController hc = h.getCurrentSession();

		// With no current session this returns the string "null", never a null reference.
		return hc != null ? hc.getHouseId() : "null";
	}
}
