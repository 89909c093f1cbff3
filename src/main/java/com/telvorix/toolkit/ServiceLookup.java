package com.telvorix.toolkit;

/**
 * interface of looking up a service
 */
public interface ServiceLookup {

    /**
     * create or get a FrameworkService
     * 
     * @param serviceName service name
     * @return service instance
     */
    public FrameworkService createService(String serviceName);
}
