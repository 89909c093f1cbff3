/*
 * Reads the SSID of the current Wi-Fi connection once, at construction, and does so only when the
 * active network is WLAN.
 */
package com.valtalin.datagathering.collector.info;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public final class WifiSsidReader {
    private String ssid = "";

    public WifiSsidReader(Context c) {
        ConnectionType connectionType = ConnectionTypeFactory.create(c);

        // On any other connection type the SSID stays "".
        if (connectionType.isWlan()) {
            WifiManager manager = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = manager.getConnectionInfo();
            if (info != null) {
                this.ssid = info.getSSID();
            } else {
                // Fails loudly when the connection is WLAN but WifiManager returns no connection
                // info.
                throw new IllegalStateException(
                        "in wlan,but can't get any connection info from WifiManager");
            }
        }
    }

    public String getSsid() {
        // Removes every double quote, so an SSID reported as "\"office\"" becomes office.
        return ssid.replaceAll("\"", "");
    }
}
