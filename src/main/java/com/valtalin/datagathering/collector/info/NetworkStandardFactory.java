/*
 * Returns a NetworkStandardDetector, which classifies the connection once, when it is created.
 */
package com.valtalin.datagathering.collector.info;

import android.content.Context;

public class NetworkStandardFactory {

	public static NetworkStandard create(Context c) {
		return new NetworkStandardDetector(c);
	}

}
