/*
 * Keeps a name-to-provider map, filled at construction with four built-in info providers under the
 * interface's name constants. Registering a provider whose name is already present replaces the
 * earlier one. Removal goes through isRegistered, so unregisterCollector removes by the provider's
 * name and reports whether an entry existed.
 */
package com.valtalin.gathering;

import com.valtalin.datagathering.collector.CollectorFactoryManagerService;
import com.valtalin.datagathering.collector.NamedProvider;
import com.valtalin.datagathering.collector.info.DeviceInfoProvider;
import com.valtalin.datagathering.collector.info.NetworkInfoProvider;
import com.valtalin.datagathering.collector.info.PlatformInfoProvider;
import com.valtalin.datagathering.collector.info.SoftInfoProvider;
import com.telvorix.toolkit.FrameworkService;

import java.util.HashMap;

class CollectorManager implements CollectorFactoryManagerService,
		FrameworkService {
	/**
	 * Raw map from name strings to NamedProvider objects, which is why getCollector casts on the
	 * way out.
	 */
	private HashMap collectors;

	@Override
	public String getServiceName() {
		return CollectorFactoryManagerService.TAG;
	}

	CollectorManager() {
		collectors = new HashMap();
		collectors.put(NETWORK, new NetworkInfoProvider());
		collectors.put(DEVICE_INFO, new DeviceInfoProvider());
		collectors.put(SOFT_INFO, new SoftInfoProvider());
		collectors.put(PLATFORM_INFO, new PlatformInfoProvider());
	}

	@Override
	public boolean registerCollector(NamedProvider provider) {
		if (provider == null)
			return false;
		collectors.put(provider.getName(), provider);
		return true;
	}

	// Removes the collector registered under the given name, if any.
	@Override
	public boolean isRegistered(String name) {
		if (collectors.containsKey(name)) {
			collectors.remove(name);
			return true;
		}
		return false;
	}

	@Override
	public NamedProvider getCollector(String name) {
		// A name with no entry yields null rather than an exception.
		if (collectors.containsKey(name)) {
			return (NamedProvider) collectors.get(name);
		}
		return null;
	}

	@Override
	public boolean unregisterCollector(NamedProvider provider) {
		if (provider == null)
			return false;
		// Matches by name only, so any provider sharing the registered one's name removes that
		// entry.
		return this.isRegistered(provider.getName());
	}
}
