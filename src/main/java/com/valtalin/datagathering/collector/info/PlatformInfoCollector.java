/*
 * Wraps another provider's JSON under "info", next to a "type" label.
 */
package com.valtalin.datagathering.collector.info;

import com.valtalin.datagathering.collector.JsonInfoProvider;

import org.json.JSONException;
import org.json.JSONObject;

class PlatformInfoCollector implements JsonInfoProvider {

	private String type;
	private JsonInfoProvider info;

	public PlatformInfoCollector(String type, JsonInfoProvider info) {
		this.type = type;
		this.info = info;
	}

	@Override
	public JSONObject getInfo() {
		JSONObject json = new JSONObject();
		try {
			json.put("type", type);
			// Calls the wrapped provider on every getInfo, so the nested object is rebuilt each
			// time.
			json.put("info", info.getInfo());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

}
