/*
 * Service factory that builds a new SettingServiceImpl when asked for the SettingService tag,
 * matched case-insensitively, and returns null for any other name; createServices returns a list
 * holding one new instance.
 */
package com.telvorix.app.setting;

import com.telvorix.toolkit.FrameworkService;
import com.telvorix.toolkit.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

public class SettingServiceProvider implements ServiceFactory {

    @Override
    public FrameworkService createService(String name) {
        if (SettingService.TAG.equalsIgnoreCase(name)) {
            return new SettingServiceImpl();
        }

        return null;
    }

    @Override
    public List createServices() {
        List services = new ArrayList();
        services.add(new SettingServiceImpl());

        return services;
    }
}
