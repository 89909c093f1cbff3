/*
 * Creates CollectorManager services for the framework, by name or as a one-element list, and every
 * call builds a separate manager with its own newly created default providers.
 */
package com.valtalin.gathering;

import com.valtalin.datagathering.collector.CollectorFactoryManagerService;
import com.telvorix.toolkit.FrameworkService;
import com.telvorix.toolkit.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

public class CollectorServiceFactory implements ServiceFactory {

	@Override
	public FrameworkService createService(String name) {
		FrameworkService frameworkService = null;

		// The name is matched ignoring case, and any other name gives null.
		if (CollectorFactoryManagerService.TAG.equalsIgnoreCase(name)) {
			frameworkService = new CollectorManager();
		}
		return frameworkService;
	}

	@Override
	public List createServices() {
		List list = new ArrayList();
		// No name check here, so the list always holds exactly one new manager.
		list.add(new CollectorManager());
		return list;
	}
}
