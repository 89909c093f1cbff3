/*
 * Builds uniform JSON records with type, subtype, date and data fields. The arguments are checked
 * first, and millisecond timestamps are reduced to seconds before storing.
 */
package com.valtalin.datagathering;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DataRecords {
	private static final String TYPE_KEY = "type";
	private static final String SUBTYPE_KEY = "subtype";
	private static final String DATE_KEY = "date";
	private static final String DATA_KEY = "data";

	// 与当前毫秒时间戳位数相同时视为毫秒，转换为秒
	private static long normalizeTimestamp(long timestamp) {
		String dts = String.valueOf(Math.abs(timestamp));
		String nows = String.valueOf(System.currentTimeMillis());
		// Example: 1234567890999 has 13 digits, as the millisecond clock does, and becomes
		// 1234567890 after truncating division. A 10-digit value or 0 passes through unchanged.
		if ((nows.length() - dts.length()) == 0)
			return timestamp / 1000;
		return timestamp;
	}

	/**
	 * Checks run in the order type, subtype, date, data, so the first bad argument decides the
	 * exception, and a date of 0 is accepted.
	 */
	public static JSONObject buildRecord(String type, String subtype,
			long date, JSONObject data) throws JSONException {
		JSONObject result = new JSONObject();
		if (TextUtils.isEmpty(type))
			throw new IllegalArgumentException("type can't be empty.");

		if (TextUtils.isEmpty(subtype))
			throw new IllegalArgumentException("subtype can't be empty.");

		if (date < 0)
			throw new IllegalArgumentException("invaild date value.");

		if (data == null)
			throw new NullPointerException("data can't be null.");

		result.put(TYPE_KEY, type);
		result.put(SUBTYPE_KEY, subtype);
		result.put(DATE_KEY, normalizeTimestamp(date));
		result.put(DATA_KEY, data);
		return result;
	}

}
