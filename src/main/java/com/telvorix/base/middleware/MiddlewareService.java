/*
 * Contract for the middleware connection service: listener registration, access to the current
 * client, reconnection, and queries on the connection and takeover state.
 */
package com.telvorix.base.middleware;

import com.valtalin.application.BaseLineTeleportClient;

public interface MiddlewareService {

    /**
     * Evaluates to the interface's simple name, which serves as the service's lookup name.
     */
    static final String TAG = MiddlewareService.class.getSimpleName();

    static final boolean ENABLED = true;

    void addCallback(IdentifiedConnectionListener listener);

    void removeCallback(IdentifiedConnectionListener listener);

    BaseLineTeleportClient getClient();

    void forceReconnect();

    boolean isForcedByOtherClient();

    boolean isConnected();

    boolean isAuthenticated();

    boolean isConnecting();
}
