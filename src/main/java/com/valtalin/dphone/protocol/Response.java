/*
 * Parses a reply of the form {"result":…, "error":…} into its result string and an optional
 * ErrorInfo. isOk is true only for the exact, case-sensitive result "ok".
 */
package com.valtalin.dphone.protocol;

import android.text.TextUtils;
import android.util.Log;

import lombok.Getter;

import org.json.JSONException;
import org.json.JSONObject;

public class Response {
	public static final String RESULT_KEY = "result";
	public static final String ERROR_KEY = "error";
	
	public static final String OK_VALUE = "ok";
	public static final String ERROR_VALUE = "error";
	
	private static final String TAG = Response.class.getSimpleName();
	
	
	/**
	 * One shared error reply, set to the busy error by the static block below; callers get the
	 * same instance each time.
	 */
	public static final Response ERROR_RESPONSE = new Response();
	static {
		ERROR_RESPONSE.error = ErrorInfo.BUSY_ERROR;
		ERROR_RESPONSE.result = ERROR_VALUE;
	}
	
	
	@Getter
	private String result;
	@Getter
	private ErrorInfo error;
	
	protected Response() {
		
	}
	
	public static Response parse(String message) throws JSONException {
		JSONObject json = new JSONObject(message);
		
		Response resp = new Response();
		resp.result = json.getString(RESULT_KEY);
		Log.d(TAG, "Response " + message);
		// error is parsed only when present and non-empty, so {"result":"ok","error":""} gives
		// isOk true and hasError false; a missing result throws JSONException.
		if (json.has(ERROR_KEY)) {
			String strError = json.getString(ERROR_KEY);
			if (!TextUtils.isEmpty(strError)) {
				resp.error = ErrorInfo.parse(strError);
			}
		}
		return resp;	
	}
	
	public boolean isOk() {
		return Response.OK_VALUE.equals(result);
	}
	
	public boolean hasError() {
		return error != null;
	}
}
