/*
 * Gathers the network state into one JSON object by running the connection-type, network-standard
 * and carrier detectors and the Wi-Fi SSID reader. Each detector samples system state when it is
 * constructed, and each getInfo call creates new ones. The values therefore come from several
 * separate reads, not from one snapshot.
 */
package com.valtalin.datagathering.collector.info;

import android.content.Context;
import android.text.TextUtils;

import com.valtalin.datagathering.collector.JsonInfoProvider;
import com.telvorix.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class NetworkInfoCollector implements JsonInfoProvider {

    private static final String SSID = "ssid";
    private static final String IP = "ip";
    private static final String MAC = "mac";
    private static final String CONNECTION_TYPE = "connection_type";
    private static final String NETWORK_STANDARD = "network_standard";
    private static final String CARRIER = "carrier";

    /**
     * Held and passed to every detector; NetworkInfoProvider.create rejects null before it gets
     * here.
     */
    private Context context = null;

    public NetworkInfoCollector(Context c) {
        this.context = c;
    }

    @Override
    public JSONObject getInfo() {
        JSONObject json = new JSONObject();
        String ip = NetworkUtils.getIpAddress();
        String mac = NetworkUtils.getWifiMacAddress(this.context);

        ConnectionType connectionTypeDetector = ConnectionTypeFactory.create(this.context);
        String ssid = "";
        // The SSID is read only on a WLAN connection; in every other case "ssid" stays "".
        if (connectionTypeDetector.isWlan()) {
            ssid = new WifiSsidReader(this.context).getSsid();
        }

        String connectionType = connectionTypeDetector.getType();

        // NetworkStandardDetector creates its own ConnectionTypeDetector, so the active network is
        // queried again here.
        NetworkStandard networkStandardDetector = NetworkStandardFactory.create(this.context);
        String networkStandard = networkStandardDetector.getStandard();

        Carrier carrierDetector = CarrierFactory.create(this.context);
        String carrier = carrierDetector.getCarrier();

        try {
            // A null or empty IP or MAC address is written as "".
            json.put(IP, TextUtils.isEmpty(ip) ? "" : ip);
            json.put(MAC, TextUtils.isEmpty(mac) ? "" : mac);
            // These detector values start out as "" and are never null, so they need no check.
            json.put(CARRIER, carrier);
            json.put(CONNECTION_TYPE, connectionType);
            json.put(NETWORK_STANDARD, networkStandard);
            json.put(SSID, ssid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }
}
