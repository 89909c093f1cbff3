package com.valtalin.connection;

import com.valtalin.application.BaseLineTeleportClient;
import com.valtalin.params.ConnectionParams;

/**
 * web socket connection mananger.
 *
 */
public interface WebSocketConnectionService {

    /**
     * Gets web socket client instance {@link com.valtalin.application.BaseLineTeleportClient} 
     * for the specified web socket {@link ConnectionParams}.
     * @return web socket client instance.
     */
    BaseLineTeleportClient getConnection();

    /**
     * Establishes connection with specified connection parameters.
     * @param params connection parameters.
     */
    void connect(ConnectionParams params);

    /**
     * Disconnects the web socket conneciton.
     */
    void disconnect();

}
