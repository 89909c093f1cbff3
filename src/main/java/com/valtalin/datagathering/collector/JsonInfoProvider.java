/*
 * Supplies a JSONObject of information each time getInfo is called.
 */
package com.valtalin.datagathering.collector;

import org.json.JSONObject;

public interface JsonInfoProvider {
	JSONObject getInfo();
}
