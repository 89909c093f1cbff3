/*
 * Builds the network-state service for the service toolkit: createService returns a new
 * NetServiceImpl only when the name equals NetService.TAG ignoring case and null otherwise, and
 * createServices returns a list holding one new instance.
 */
package com.telvorix.net.service;

import com.telvorix.toolkit.FrameworkService;
import com.telvorix.toolkit.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

public class NetServiceFactory implements ServiceFactory {

	@Override
    public FrameworkService createService(String name) {
	    if (NetService.TAG.equalsIgnoreCase(name)) {
	        return new NetServiceImpl();
	    }
	    return null;
    }

	@Override
    public List createServices() {
          List services = new ArrayList();
          services.add(new NetServiceImpl());
          return services;
    }


}
