package com.telvorix.net.service;

/**
 * Connectivity service. TAG is the name NetServiceFactory compares, ignoring case, when asked to
 * create a service.
 */
public interface NetService {

    /**
     * Get unique name for the service.
     */
    public final static String TAG = NetService.class.getSimpleName();

    /**
     * Returns the current state of the network. <b>True</b> if an active network is available
     * and <b>false</b> otherwise.
     */
    public boolean isConnected();

    /**
     * Add the callback <b>listener</b> which will be called when the app goes offline or goes
     * back online.
     */
    public void addCallback(NetCallback listener);

    /**
     * Removes the specified callback.
     */
    public void removeCallback(NetCallback listener);

}
