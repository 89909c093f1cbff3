/*
 * Parses the cameras array of a scan response into ScanResult objects.
 */
package com.valtalin.control.core.device.parser;

import com.valtalin.control.core.device.camera.ScanResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫描摄像机结果解释器
 */
public class ScanResultParser implements ResultParser {

	// never returns NULL
	@Override
	public List parse(final JSONObject resultJson) {
		List results = new ArrayList();
		try {
			// A missing cameras key gives an empty list, and a malformed entry stops parsing but
			// keeps the entries already added.
			if (resultJson.has("cameras")) {
				JSONArray items = resultJson.getJSONArray("cameras");
				for (int i = 0; i < items.length(); ++i) {
					results.add(new ScanResult(items.getJSONObject(i)));
				}
			}
		} catch (JSONException exp) {}
		return results;
	}
}
