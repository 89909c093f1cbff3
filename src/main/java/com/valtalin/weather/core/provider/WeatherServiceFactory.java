/*
 * Supplies the weather service to the toolkit. createService builds a new WeatherServiceImpl only
 * for WeatherService.NAME, matched ignoring case, and returns null for any other name.
 * createServices returns a one-element list holding another new instance.
 */
package com.valtalin.weather.core.provider;

import com.valtalin.weather.core.WeatherService;
import com.telvorix.toolkit.FrameworkService;
import com.telvorix.toolkit.ServiceFactory;

import java.util.LinkedList;
import java.util.List;

public class WeatherServiceFactory implements ServiceFactory {

	@Override
	public FrameworkService createService(String name) {
		if (WeatherService.NAME.equalsIgnoreCase(name)) {
			return new WeatherServiceImpl();
		} else {
			return null;
		}
	}

	@Override
	public List createServices() {
		List<FrameworkService> services = new LinkedList<FrameworkService>();
		services.add(new WeatherServiceImpl());
		return services;
	}

}
