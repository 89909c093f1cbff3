package com.telvorix.toolkit;

/**
 * Basic implementation of services<br>
 * <i> used when implementing service
 */
public abstract class BaseService implements FrameworkService {

    /**
     * ServiceManagerImpl.shutdown stops higher values earlier, so PRIORITY_HIGH services stop
     * before PRIORITY_NORMAL ones.
     */
    public static final int PRIORITY_NORMAL = 1;
    public static final int PRIORITY_HIGH = 2;

    /**
     * Only stop() sets this, and nothing resets it, so a stopped instance reports stopped for
     * good.
     */
    private boolean stopped = false;

    /**
     * stop the service
     */
    public void stop() {
        stopped = true;
    }

    /**
     * service priority, services with a higher priority are stopped first
     * on shutdown<br>
     * default is normal which is 1
     * 
     * @return priority
     */
    public int getPriority() {
        return PRIORITY_NORMAL;
    }

    /**
     * get a serviceManager
     * 
     * @return serviceManager
     */
    public ServiceManager getServiceManager() {
        // Goes through the holder on every call, so after ServiceManagerHolder.reset it returns a
        // new manager.
        return ServiceManagerHolder.getInstance().getServiceManager();
    }

    /**
     * is service stopped
     * 
     * @return stopped or not
     */
    public boolean isStopped() {
        return stopped;
    }

}
