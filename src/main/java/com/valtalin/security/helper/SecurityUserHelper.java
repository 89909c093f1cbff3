/*
 * Reads the logged-in user's name and id from the user service, which ControlApplication creates.
 */
package com.valtalin.security.helper;

import android.content.Context;

import com.valtalin.application.ControlApplication;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.user.service.UserService;

public class SecurityUserHelper {
	
	/**
	 * 获取当前登录用户的名称
	 * @param context
	 * @return username
	 */
	public static String getUserName(Context context) {
		// getUserName rejects a null context with its own message; getUserId uses the context
		// directly.
		if (context == null) {
			throw new NullPointerException("Context can't be null.");
		}
		
		ControlApplication application = (ControlApplication) context.getApplicationContext();
		UserService userService = (UserService) application.createService(ServiceManager.userService);
		String username = userService.getUser().getUserName();
		return username;
	}
	
	public static String getUserId(Context context) {
		ControlApplication application = (ControlApplication) context.getApplicationContext();
		UserService userService = (UserService) application.createService(ServiceManager.userService);
		long userId = userService.getUser().getUserId();
		// Concatenating with an empty string turns the long id into its decimal text, e.g. 42
		// becomes "42".
		return userId + "";
	}
}
