/*
 * Factory through which the service framework builds the mall service. createService matches the
 * name against MallService.TAG ignoring case and returns null otherwise; createServices returns a
 * list with one new instance.
 */
package com.valtalin.commerce.core;

import com.telvorix.toolkit.FrameworkService;
import com.telvorix.toolkit.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

public class MallServiceProvider implements ServiceFactory {

	@Override
	public FrameworkService createService(String serviceName) {
		if (MallService.TAG.equalsIgnoreCase(serviceName)) {
			return new MallServiceImpl();
		}
		return null;
	}

	@Override
	public List createServices() {
		List services = new ArrayList();
		services.add(new MallServiceImpl());
		return services;
	}
}
