/*
 * Turns connectivity broadcasts into two abstract callbacks and filters out repeats of a network
 * that was already reported. It remembers the last reported NetworkInfo and, for Wi-Fi, the last
 * WifiInfo. It calls onNetworkAvailable only when the network type changes, the Wi-Fi SSID
 * changes, or a non-Wi-Fi network's description text changes. A missing or disconnected active
 * network calls onNetworkUnavailable and clears that memory, so the next connection is always
 * reported.
 */
package com.telvorix.base.middleware;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public abstract class AbstractNetworkChangedBroadcastReceiver extends BroadcastReceiver {

    /**
     * Last network passed to onNetworkAvailable; null before the first report and after an
     * unavailable event.
     */
    private NetworkInfo lastNetworkInfo = null;
    /**
     * Source of the SSID for Wi-Fi comparisons; set to null whenever a non-Wi-Fi network is
     * reported.
     */
    private WifiInfo lastWifiInfo = null;

    public abstract void onNetworkUnavailable();

    public abstract void onNetworkAvailable(NetworkInfo info);

    @Override
    public void onReceive(Context context, Intent intent) {

        if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(intent.getAction())) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // States other than DISCONNECTED, such as CONNECTING, count as available.
            if (info != null && info.getState() != NetworkInfo.State.DISCONNECTED) {
                switch (info.getType()) {
                    case ConnectivityManager.TYPE_WIFI: {
                        // A first report, or a switch from another type such as mobile, is always
                        // reported, together with the current Wi-Fi details.
                        if (lastNetworkInfo == null) {
                            lastNetworkInfo = info;
                            lastWifiInfo = wifiManager.getConnectionInfo();
                            onNetworkAvailable(lastNetworkInfo);
                        } else if (lastNetworkInfo.getType() != info.getType()) {
                            lastNetworkInfo = info;
                            lastWifiInfo = wifiManager.getConnectionInfo();
                            onNetworkAvailable(lastNetworkInfo);

                        } else {
                            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                            // For the same type, only a different SSID (ignoring case) or a
                            // missing stored WifiInfo triggers a new report, so repeated
                            // broadcasts for one access point are dropped.
                            if (lastWifiInfo == null || !wifiInfo.getSSID().equalsIgnoreCase(lastWifiInfo.getSSID())) {
                                lastNetworkInfo = info;
                                lastWifiInfo = wifiInfo;
                                onNetworkAvailable(lastNetworkInfo);
                            }
                        }

                    }
                    break;
                    default: {
                        if (lastNetworkInfo == null) {
                            lastNetworkInfo = info;
                            lastWifiInfo = null;
                            onNetworkAvailable(lastNetworkInfo);
                        } else {
                            // Non-Wi-Fi networks are compared by their toString text, so a change
                            // in any field that text includes is reported again.
                            String l = lastNetworkInfo.toString();
                            String c = info.toString();
                            if (!l.equalsIgnoreCase(c)) {
                                lastNetworkInfo = info;
                                lastWifiInfo = null;
                                onNetworkAvailable(lastNetworkInfo);
                            }
                        }

                    }
                    break;
                }
            } else {
                onNetworkUnavailable();
                lastNetworkInfo = null;
                lastWifiInfo = null;
            }
        }
    }

}
