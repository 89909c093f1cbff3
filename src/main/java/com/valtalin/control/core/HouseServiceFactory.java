/*
 * Builds the house service for the service framework, either by name, only when it matches LOG_TAG
 * ignoring case and otherwise returning null, or as a one-element list. Each call creates a fresh
 * instance.
 */
package com.valtalin.control.core;

import com.telvorix.toolkit.FrameworkService;
import com.telvorix.toolkit.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

public class HouseServiceFactory implements ServiceFactory {

    @Override
    public FrameworkService createService(String name) {
        if(HouseManageService.LOG_TAG.equalsIgnoreCase(name)) {
            return new HouseManageServiceImpl();
        }
        return null;
    }

    @Override
    public List createServices() {
        List list = new ArrayList();
        list.add(new HouseManageServiceImpl());
        return list;
    }

}
