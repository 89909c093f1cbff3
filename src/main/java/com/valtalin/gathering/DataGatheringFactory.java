/*
 * Creates the data-gathering service. createService builds a new instance only when the name
 * equals the service TAG ignoring case, and returns null otherwise; createServices always returns
 * a one-element list holding a fresh instance.
 */
package com.valtalin.gathering;

import com.valtalin.datagathering.DataGatheringService;
import com.telvorix.toolkit.FrameworkService;
import com.telvorix.toolkit.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

public class DataGatheringFactory implements ServiceFactory {

	@Override
	public FrameworkService createService(String name) {
		FrameworkService frameworkService = null;

		if (DataGatheringService.TAG.equalsIgnoreCase(name)) {
			frameworkService = new DataGatheringServiceImpl();
		}

		return frameworkService;
	}

	@Override
	public List createServices() {
		List list = new ArrayList();
		list.add(new DataGatheringServiceImpl());
		return list;
	}
}
