package com.telvorix.net.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.telvorix.base.activity.BaseApplication;

/**
 * Reports network connectivity changes to the given handler
 * (message 1 when available, 0 when not).
 */
class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Delay before a connectivity change is reported.
     */
    private static final int DELAY_MS = 500;
    /**
     * The Network Manager
     */
    private ConnectivityManager connectivityManager = null;
    private Handler handler;
    private NetworkInfo networkInfo;

    public NetworkChangeReceiver(Handler handler) {
        this.handler = handler;
        connectivityManager = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Queries the active network now and caches it in networkInfo. No active network (null) counts
     * as unavailable.
     */
    boolean isNetworkAvailable() {
        networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable();
    }

    /**
     * Broadcast event when network connectivity changes.
     */
    @Override
    public void onReceive(final Context context, Intent intent) {

        String action = intent.getAction();

        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // Retrieve the new content of current network after changing.
            networkInfo = connectivityManager.getActiveNetworkInfo();

            // Pending reports are dropped first, so a burst of broadcasts within DELAY_MS yields
            // one report: the state after the last one.
            handler.removeMessages(0);
            handler.removeMessages(1);
            if (networkInfo != null && networkInfo.isAvailable()) {
                // StateHandler relies on these values: 1 means available, 0 means not.
                handler.sendEmptyMessageDelayed(1, DELAY_MS);
            } else {
                handler.sendEmptyMessageDelayed(0, DELAY_MS);
            }
        }

    }

}
