/*
 * Builds family services for the service framework and keeps one shared instance for direct
 * callers. getInstance reuses a static instance, while createService and createServices each
 * construct a new FamilyServiceImpl, so factory-made services are separate from the shared one.
 */
package com.telvorix.family.service;

import com.telvorix.toolkit.FrameworkService;
import com.telvorix.toolkit.ServiceFactory;
import com.telvorix.user.service.UserService;

import java.util.ArrayList;
import java.util.List;

public class FamilyServiceProvider implements ServiceFactory {
    public static FamilyService instance;

    /**
     * Lazily created and not synchronized.
     */
    public static FamilyService getInstance() {
        if (instance == null) {
            instance = new FamilyServiceImpl();
        }
        return instance;
    }

    @Override
    public FrameworkService createService(String serviceName) {
        // Name matching ignores case; any other name yields null.
        if (FamilyService.TAG.equalsIgnoreCase(serviceName)) {
            return new FamilyServiceImpl();
        }
        return null;
    }

    @Override
    public List createServices() {
        List<FrameworkService> list = new ArrayList<>();
        list.add(new FamilyServiceImpl());
        return list;
    }
}
