/*
 * Holds an error code and description, either read from a JSON string by parse or taken from the
 * shared BUSY_ERROR constant.
 */
package com.valtalin.dphone.protocol;

import android.text.TextUtils;

import lombok.Getter;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorInfo {
	public static final String CODE_KEY = "code";
	public static final String DESCRIPTION_KEY = "description";
	
	public static final int SUCCESS_CODE = 0;
	public static final int BUSY_CODE = 1402;
	public static final int CODE_1403 = 1403;
	public static final int CODE_1404 = 1404;
	
	
	/**
	 * Its code, 1402, equals BUSY_CODE.
	 */
	public static final ErrorInfo BUSY_ERROR = new ErrorInfo(BUSY_CODE, "Busy now");
	
	@Getter
	private int code;
	@Getter
	private String description;
	
	private ErrorInfo() {
		
	}
	
	/**
	 * Private, so only constants in this class, such as BUSY_ERROR, are built this way.
	 */
	private ErrorInfo(int code, String description) {
		this.code = code;
		this.description = description;
	}
	
	/**
	 * Returns null for null or empty input, so callers must null-check. Otherwise both "code" and
	 * "description" are required.
	 */
	public static ErrorInfo parse(String errorInfo) throws JSONException {
		if (TextUtils.isEmpty(errorInfo)) {
			return null;
		}
		
		JSONObject json = new JSONObject(errorInfo);
		// The code starts at 0, equal to SUCCESS_CODE, until set below.
		ErrorInfo info = new ErrorInfo();
		// A missing or non-numeric code throws JSONException, so no partial ErrorInfo is returned.
		info.code = json.getInt(CODE_KEY);
		info.description = json.getString(DESCRIPTION_KEY);
		
		return info;
	}
}
