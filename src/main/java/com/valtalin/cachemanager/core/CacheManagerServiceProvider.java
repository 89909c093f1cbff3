/*
 * Factory through which the service framework builds the cache manager. createService matches the
 * name against CacheManagerService.TAG ignoring case and returns null otherwise; createServices
 * returns a list with one new instance.
 */
package com.valtalin.cachemanager.core;

import com.telvorix.toolkit.FrameworkService;
import com.telvorix.toolkit.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

public class CacheManagerServiceProvider implements ServiceFactory {

	@Override
	public FrameworkService createService(String serviceName) {
		if (CacheManagerService.TAG.equalsIgnoreCase(serviceName)) {
			return new CacheManagerServiceImpl();
		}
		return null;
	}

	@Override
	public List createServices() {
		List services = new ArrayList();
		services.add(new CacheManagerServiceImpl());
		return services;
	}

}
