/*
 * getAppName rejects a null context and otherwise returns "Test"; getUnitId ignores its context
 * and returns "1001".
 */
package com.valtalin.dphone.util;

import android.content.Context;

public class ClientConfig {
	public static String getAppName(Context ctx) {
		if (ctx == null) {
			throw new NullPointerException("Context can't be null.");
		}
		return "Test";
	}
	
	public static String getUnitId(Context ctx) {
		return "1001";
	}
	
}
