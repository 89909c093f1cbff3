/*
 * Reads the signed-in user's name and ID from the UserService found through the application
 * context, which must implement ServiceLookup. Both methods build their result by concatenating
 * with "", so a null field comes back as the text "null" rather than null.
 */
package com.valtalin.surveillance.utils;

import android.content.Context;

import com.telvorix.toolkit.ServiceLookup;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.user.service.UserService;

public class UserUtils {

	/**
	 * Requires a current user; a null from getUser() raises NullPointerException here, and the
	 * same holds in getUserId.
	 */
	public static String getUserName(Context context) {
		ServiceLookup serviceLookup = (ServiceLookup) context.getApplicationContext();
		UserService userService = (UserService) serviceLookup.createService(ServiceManager.userService);
		return "" + userService.getUser().getUserName();
	}

	/**
	 * 当前用户的ID,即请求中的user_id(开关记录以数字ID对应用户)和统计的用户键.
	 */
	public static String getUserId(Context context) {
		ServiceLookup serviceLookup = (ServiceLookup) context.getApplicationContext();
		UserService userService = (UserService) serviceLookup.createService(ServiceManager.userService);
		return "" + userService.getUser().getUserId();
	}
}
