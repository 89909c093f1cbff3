/*
 * Registry of NamedProvider collectors, with register, unregister, lookup and presence checks
 * keyed by name. The boolean results report the outcome of each call, alongside fixed name strings
 * for callers.
 */
package com.valtalin.datagathering.collector;

public interface CollectorFactoryManagerService {
	static final String TAG = CollectorFactoryManagerService.class
			.getSimpleName();

	static final String NETWORK = "network";
	static final String DEVICE_INFO = "device_info";
	static final String SOFT_INFO = "soft_info";

	static final String PLATFORM_INFO = "PlatformInfo";

	boolean registerCollector(NamedProvider newer);

	/**
	 * 检测采集器是否存在
	 */
	boolean isRegistered(String name);

	NamedProvider getCollector(String name);

	boolean unregisterCollector(NamedProvider namedProvider);

}
