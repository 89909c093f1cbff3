/*
 * Supplies DynamicMonitorServiceImpl instances, both for creation by name and for module
 * registration.
 */
package com.telvorix.toolkit;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a default service factory
 */
public class DefaultServiceFactory implements ServiceFactory {

    public DefaultServiceFactory() {
    }

    @Override
    public FrameworkService createService(String serviceName) {
        // The name is ignored, so any name yields a new monitor service.
        return new DynamicMonitorServiceImpl();
    }

    @Override
    public List createServices() {
        List services = new ArrayList();
        services.add(new DynamicMonitorServiceImpl());
        return services;
    }

}
