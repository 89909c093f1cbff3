/*
 * Creates AirQualityService instances for the service framework, either on request by name or as a
 * one-element list.
 */
package com.valtalin.weather.core.airquality;

import com.telvorix.toolkit.FrameworkService;
import com.telvorix.toolkit.ServiceFactory;

import java.util.LinkedList;
import java.util.List;

public class AirQualityServiceFactory implements ServiceFactory {

	@Override
	public FrameworkService createService(String arg) {
		// Matches the simple class name AirQualityService ignoring case and returns null for any
		// other name; each call builds a new instance.
		if (AirQualityService.TAG.equalsIgnoreCase(arg)) {
			return new AirQualityService();
		} else {
			return null;
		}
	}

	@Override
	public List<FrameworkService> createServices() {
		List<FrameworkService> svcs = new LinkedList<FrameworkService>();
		svcs.add(new AirQualityService());
		return svcs;
	}

}
