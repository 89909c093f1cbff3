/*
 * Names the network section "network" and creates the collector that fills it.
 */
package com.valtalin.datagathering.collector.info;

import android.content.Context;

import com.valtalin.datagathering.collector.JsonInfoProvider;
import com.valtalin.datagathering.collector.NamedProvider;

public final class NetworkInfoProvider implements NamedProvider {
	public static final String NETWORK = "network";

    /**
     * Fails at once on a null context, because the collector passes the context on to every
     * detector.
     */
    public JsonInfoProvider create(Context c) {
		if (c == null) {
			throw new NullPointerException("c can't be null.");
		}

		return new NetworkInfoCollector(c);
	}

	@Override
	public String getName() {
		return NETWORK;
	}
}
