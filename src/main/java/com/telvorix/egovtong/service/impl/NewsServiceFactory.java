package com.telvorix.egovtong.service.impl;

import com.telvorix.toolkit.FrameworkService;
import com.telvorix.toolkit.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

public class NewsServiceFactory implements ServiceFactory {
    @Override
    public FrameworkService createService(String serviceName) {
        if (NewsProviderService.SERVICE_NAME.equalsIgnoreCase(serviceName))
            return new NewsProviderImpl();
        return null;
    }

    @Override
    public List createServices() {
        List services = new ArrayList();
        services.add(new NewsProviderImpl());
        return services;
    }
}
