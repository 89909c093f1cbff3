/*
 * Builds the life-map service for the framework's service registry.
 */
package com.valtalin.lifemap.core;

import com.telvorix.toolkit.FrameworkService;
import com.telvorix.toolkit.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

public class LifeMapServiceFactory implements ServiceFactory {

    @Override
    public FrameworkService createService(String name) {
        if (LifeMapService.TAG.equalsIgnoreCase(name)) {
            return new LifeMapServiceImpl();
        }
        // Any other name yields null, so callers must check the result.
        return null;
    }

    @Override
    public List createServices() {
        List serviceList = new ArrayList();
        // Each call builds a new instance, and each constructor registers with EventBus, registers
        // a receiver and starts locating.
        serviceList.add(new LifeMapServiceImpl());
        return serviceList;
    }

}
