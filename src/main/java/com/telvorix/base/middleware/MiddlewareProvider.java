/*
 * Factory for the middleware service. createService returns a new MiddlewareServiceImpl only for
 * MiddlewareService.TAG, ignoring case, and null otherwise. createServices returns a list with one
 * new instance.
 */
package com.telvorix.base.middleware;

import com.telvorix.toolkit.FrameworkService;
import com.telvorix.toolkit.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

public class MiddlewareProvider implements ServiceFactory {

	@Override
	public FrameworkService createService(String name) {
		if (MiddlewareService.TAG.equalsIgnoreCase(name)) {
			return new MiddlewareServiceImpl();
		}
		return null;
	}

	@Override
	public List createServices() {
		List services = new ArrayList();
		services.add(new MiddlewareServiceImpl());
		return services;
	}

}
