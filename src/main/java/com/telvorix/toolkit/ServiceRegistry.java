package com.telvorix.toolkit;

/**
 * interface for a service registry, its implementions should handle a dynamic
 * registry of modules & its services
 */
public interface ServiceRegistry extends ServiceLookup {

    /**
     * add a module
     * 
     * @param moduleName unique name of module
     */
    public void addModule(String moduleName);

    /**
     * remove a module
     * 
     * @param moduleName unique name / class name of module
     */
    public void removeModule(String moduleName);
}
