/*
 * Manages one BaseLineTeleportClient by queueing open and close requests to a private
 * HandlerThread, so that creating and closing the client run one at a time, in the order they were
 * requested. connect and disconnect only post messages and return at once, and handleMessage does
 * the work on the background thread. getConnection reads the field directly on the caller's
 * thread, so it can still return the previous client until the queued request has run.
 */
package com.valtalin.connection.impl;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.valtalin.application.BaseLineTeleportClient;
import com.valtalin.connection.WebSocketConnectionService;
import com.valtalin.params.ConnectionParams;
import com.telvorix.base.activity.BaseApplication;

/**
 *  an implementation of {@link com.valtalin.connection.WebSocketConnectionService}.
 *
 *
 */
@TargetApi(3)
public class WebSocketConnectionManager implements Handler.Callback,
        WebSocketConnectionService {

    private static final String TAG = WebSocketConnectionManager.class
            .getSimpleName();

    private static final int CMD_OPEN = 0xf1;
    private static final int CMD_CLOSE = CMD_OPEN + 1;


    private ConnectionParams params = null;
    private BaseLineTeleportClient connection;

    private HandlerThread thread = null;
    private Handler handler = null;

    public WebSocketConnectionManager() {
        thread = new HandlerThread(TAG);
        thread.start();

        handler = new Handler(thread.getLooper(), this);
    }

    private void closeConnection() {
        if (connection != null) {
            try {
                connection.close();
            } catch (NullPointerException e) {
                // ignored exception
            } finally {
                // Whether or not close succeeds, both fields are cleared and an
                // action_on_connection_close broadcast is sent, so the next open with any params
                // builds a new client.
                connection = null;
                params = null;

                Intent i = new Intent("action_on_connection_close");
                BaseApplication.getInstance().sendBroadcast(i);
            }
        }
    }

    @Override
    public BaseLineTeleportClient getConnection() {
        return this.connection;
    }

    @Override
    public void connect(ConnectionParams params) {
        Message m = Message.obtain(handler, CMD_OPEN, params);
        m.sendToTarget();
    }

    @Override
    public void disconnect() {
        Message m = Message.obtain(handler, CMD_CLOSE);
        m.sendToTarget();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case CMD_OPEN: {
                Log.d(TAG, "CMD_OPEN");
                ConnectionParams p = (ConnectionParams) msg.obj;
                // Equal params keep the current client. Otherwise any existing client is closed,
                // which also broadcasts the close, before the new client is created and its params
                // are recorded.
                if (p.equals(this.params)) { // connection already opened, nothing to be done
                    Log.d(TAG, "the same Params , nothing to be done.");
                    break;
                }

                closeConnection();
                this.connection = new BaseLineTeleportClient(p);
                Log.d("conn" , "CMD_OPEN conn instance " + connection);
                this.params = p;
                break;
            }

            case CMD_CLOSE: {
                Log.d("conn" , "CMD_CLOSE conn instance " + connection);
                Log.d(TAG, "CMD_CLOSE");
                closeConnection();
                break;
            }
        }
        // Returning true marks every message as handled, including unknown codes.
        return true;
    }
}
