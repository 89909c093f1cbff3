/*
 * Tracks whether the device has an active network and passes changes to registered callbacks. The
 * constructor registers a NetworkChangeReceiver for connectivity broadcasts and takes the starting
 * state from the receiver's own check. The receiver posts delayed messages to a StateHandler on
 * the main looper, which sets connected and calls notifyCallbacks. Callbacks are stored by their
 * instance id, and stop unregisters the receiver and empties the map.
 */
package com.telvorix.net.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.telvorix.base.activity.BaseApplication;
import com.telvorix.toolkit.BaseService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressLint("UseSparseArrays")
class NetServiceImpl extends BaseService implements NetService {

    private NetworkChangeReceiver receiver = null;
    boolean connected = false;
    /**
     * Maps used for storing registered callback objects.
     */
    private Map callbacks = null;

    /**
     * Created as a field initialiser, so it exists before the constructor body passes it to the
     * receiver; bound to the main looper, so state updates and callback calls run on the main
     * thread.
     */
    private Handler handler = new StateHandler(this, Looper.getMainLooper());

    /**
     * Application context.
     */
    private Context context;

    public NetServiceImpl() {
        this.context = BaseApplication.getInstance();

        // Initialize network change broadcast receiver.
        receiver = new NetworkChangeReceiver(handler);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);

        callbacks = new HashMap();

        // Sets the starting state directly instead of waiting for the first broadcast; later
        // changes arrive only through the handler.
        connected = receiver.isNetworkAvailable();
    }

    final synchronized void notifyCallbacks() {
        // Loops over a copy of the keys, so a callback that adds or removes callbacks inside
        // onNetStateChanged does not disturb the loop; a key removed mid-loop returns null from
        // get and is skipped.
        Iterator<Integer> iter = new ArrayList<Integer>(callbacks.keySet()).iterator();
        while (iter.hasNext()) {
            int key = iter.next();
            NetCallback callback = (NetCallback) callbacks.get(key);
            if (callback != null) {
                callback.onNetStateChanged(connected);
            }
        }
    }

    @Override
    public String getServiceName() {
        return TAG;
    }

    @Override
    public void addCallback(NetCallback callback) {

        if (callback != null) {
            // Keyed by getId, so adding the same object twice keeps one entry; a null callback is
            // ignored.
            if (!callbacks.containsKey(callback.getId())) {
                callbacks.put(callback.getId(), callback);

            }
        }
    }

    @Override
    public void stop() {
        super.stop();
        // Undoes the constructor's registration, then empties the map so a message still queued on
        // the handler notifies no one.
        context.unregisterReceiver(receiver);
        callbacks.clear();
    }

    @Override
    public void removeCallback(NetCallback callback) {
        if (callback != null) {
            // Removal is by id; an id that is not present or a null callback leaves the map
            // unchanged.
            callbacks.remove(callback.getId());
        }
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

}
