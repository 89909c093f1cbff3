/*
 * Builds RoomSettingServiceImpl instances for the framework. createService matches the tag
 * case-insensitively and returns null otherwise. Each call constructs a fresh instance, which
 * registers its own listeners.
 */
package com.valtalin.control.ui.setting.service;

import com.telvorix.toolkit.FrameworkService;
import com.telvorix.toolkit.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

public class RoomSettingServiceFactory implements ServiceFactory {

	@Override
	public FrameworkService createService(String serviceTag) {
		if (RoomSettingService.TAG.equalsIgnoreCase(serviceTag))
			return new RoomSettingServiceImpl();
		return null;
	}

	@Override
	public List createServices() {
		List services = new ArrayList();
		services.add(new RoomSettingServiceImpl());
		return services;
	}

}
