/*
 * Holds error message texts, three public and five private, and static helpers that take a context
 * to look up an error code's message or to show a message or dialog.
 */
package com.valtalin.security.helper;

import android.content.Context;
import android.view.View;

public class SecurityMessages {

	public static final String MSG_NO_RESPONSE = "no response";
	public static final String MSG_MISS_FIELDS = "miss fields";	
	public static final String MSG_UNKNOWN_ERROR = "unknown error";
	private static final String MSG_NO_HANDLER = "no handler found";
	private static final String MSG_TIMEOUT = "timeout";
	private static final String MSG_TO_MISSING = "to missing";
	private static final String MSG_IDENTITY_OR_PWD_MISS = "identity or pwd miss";
	private static final String MSG_WRONG_IDENTITY_OR_PWD = "wrong identity or pwd";
	
	/**
	 * Returns null for every error code, so callers must handle a null message.
	 */
	public static String getErrorMessage(Context context, String errCode) {
		return null;
	}
	
	public static void showMessage(Context context, String title, String message) {
	}
	
	public static void showDialog(Context context, String title, String message, View.OnClickListener listener) {
	}
}
