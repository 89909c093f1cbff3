package com.valtalin.surveillance.utils;

import android.content.Context;

import com.telvorix.toolkit.ServiceLookup;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.user.service.UserService;

public class UserUtils {

	public static String getUserName(Context context) {
		ServiceLookup serviceLookup = (ServiceLookup) context.getApplicationContext();
		UserService userService = (UserService) serviceLookup.createService(ServiceManager.userService);
		// A null name becomes the string "null". The application context must implement
		// ServiceLookup, or the cast throws.
		return "" + userService.getUser().getUserName();
	}
}
