package com.telvorix.toolkit;

/**
 * This service notifies its listeners when the type changes
 */
public interface DynamicMonitorService {

    /**
     * The key is the simple class name. ServiceManager.dynamicMonitorService and
     * DynamicMonitorServiceImpl.getServiceName both use this same string.
     */
    public static final String serviceName = DynamicMonitorService.class
            .getSimpleName();

    public void notifyListeners(int type);

    public void addListener(MonitorListener listener);

    public void removeListener(MonitorListener listener);
}
