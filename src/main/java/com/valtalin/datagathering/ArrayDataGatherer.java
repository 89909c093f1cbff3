/*
 * Gatherer that hands back one round of collected data as a JSONArray.
 */
package com.valtalin.datagathering;

import org.json.JSONArray;

public interface ArrayDataGatherer extends Gatherer {
	/**
	 * 手动执行一次采集操作。
	 */
	JSONArray collect();

}
