/*
 * Supplies the device-management service: createService matches ControlDeviceManageService.TAG
 * ignoring case and returns null for any other name, while createServices returns a one-element
 * list.
 */
package com.valtalin.control.manager.core;

import com.telvorix.toolkit.FrameworkService;
import com.telvorix.toolkit.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

public class ControlServiceProvider implements ServiceFactory {

    @Override
    public FrameworkService createService(String serviceName) {
        FrameworkService service = null;

        if (ControlDeviceManageService.TAG.equalsIgnoreCase(serviceName)) {
            // Each call creates a new instance, and each instance registers itself with the
            // EventBus.
            service = new ControlDeviceManageServiceImpl();
        }

        return service;
    }

    @Override
    public List createServices() {
        List<FrameworkService> services = new ArrayList<FrameworkService>();
        services.add(new ControlDeviceManageServiceImpl());

        return services;
    }

}
