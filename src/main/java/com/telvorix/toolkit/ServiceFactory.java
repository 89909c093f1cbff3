package com.telvorix.toolkit;

import java.util.List;

/**
 * interface for service factory, to create services by name
 */
public interface ServiceFactory {

    /**
     * create a serivice instance by name, which is normally serviceName
     * 
     * @param serviceName
     *            service name
     * @return the service instance
     */
    public FrameworkService createService(String serviceName);

    /**
     * serivecs creation, this is for service factory to create multiple
     * services<br>
     * used in registrying modules
     * 
     * @return services
     */
    public List createServices();
}
