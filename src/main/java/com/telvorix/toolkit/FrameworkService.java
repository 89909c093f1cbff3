package com.telvorix.toolkit;

/**
 * service interface
 */
public interface FrameworkService {
    
    /**
     * get the unique name of service, it is implemented as it's interface's name 
     * @return service name
     */
    public String getServiceName();
}
