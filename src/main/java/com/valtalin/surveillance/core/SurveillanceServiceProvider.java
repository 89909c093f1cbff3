/*
 * Factory that gives the framework a SurveillanceService, either for a name matching
 * SurveillanceService.TAG ignoring case or as the single entry of createServices; each call builds
 * a new instance, and other names get null.
 */
package com.valtalin.surveillance.core;

import com.telvorix.toolkit.FrameworkService;
import com.telvorix.toolkit.ServiceFactory;

import java.util.LinkedList;
import java.util.List;

public class SurveillanceServiceProvider implements ServiceFactory {

	@Override
	public FrameworkService createService(String serviceName) {
		if (SurveillanceService.TAG.equalsIgnoreCase(serviceName)) {
			return new SurveillanceService();
		}
		return null;
	}

	@Override
	public List createServices() {
		List<FrameworkService> services = new LinkedList<FrameworkService>();
		services.add(new SurveillanceService());
		return services;
	}
}
