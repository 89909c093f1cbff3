/*
 * Names the software section "soft_info" and creates the collector that fills it.
 */
package com.valtalin.datagathering.collector.info;

import android.content.Context;

import com.valtalin.datagathering.collector.JsonInfoProvider;
import com.valtalin.datagathering.collector.NamedProvider;

public class SoftInfoProvider implements NamedProvider {
	public static final String SOFT_INFO = "soft_info";

	/**
	 * Rejects null here, because the collector calls methods on the context without checking it.
	 */
	public JsonInfoProvider create(Context c) {
		if (c == null) {
			throw new NullPointerException("c can't be null.");
		}

		return new SoftInfoCollector(c);
	}

	@Override
	public String getName() {
		return SOFT_INFO;
	}

}
