/*
 * Gatherer with an enabled flag that takes JSONObject records, returning a boolean for each.
 */
package com.valtalin.datagathering;

import org.json.JSONObject;

public interface DataRecorder extends Gatherer {

	boolean isEnabled();

	boolean record(JSONObject record);

}
