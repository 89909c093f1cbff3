/*
 * Lazily creates one holder and, inside it, one ServiceManagerImpl, each under synchronization.
 * reset shuts the manager down and drops both, so the next getInstance call builds fresh ones.
 */
package com.telvorix.toolkit;

import android.util.Log;

/**
 * provide a instance of service manager
 * 
 * @see ServiceManager
 */
public class ServiceManagerHolder {

    private static ServiceManagerHolder instance;

    private ServiceManagerImpl manager;

    public synchronized static ServiceManagerHolder getInstance() {
        if (instance == null) {
            instance = new ServiceManagerHolder();
        }
        return instance;
    }

    /**
     * get service manager
     * 
     * @return service manager
     */
    public synchronized ServiceManager getServiceManager() {
        if (manager == null) {
            manager = new ServiceManagerImpl();
        }
        // Logs on every call, not just when the manager is created.
        Log.d("instance"," -- "+manager);
        return manager;
    }

    /**
     * A holder obtained before reset still works. Its next getServiceManager call creates a
     * separate manager, distinct from the one a new getInstance holder returns.
     */
    public synchronized void reset() {
        if (manager != null) {
        	manager.shutdown();
        }
        synchronized (ServiceManagerHolder.class) {
            instance = null;
        }
        manager = null;
    }
}
