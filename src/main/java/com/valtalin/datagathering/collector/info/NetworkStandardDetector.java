/*
 * Classifies the current connection as wifi, 2g, 3g, lte or "" during construction. It checks for
 * WLAN first and only otherwise asks the TelephonyManager for the cellular network type. The
 * is-methods compare the stored value with their constant.
 */
package com.valtalin.datagathering.collector.info;

import android.content.Context;
import android.telephony.TelephonyManager;

final class NetworkStandardDetector implements NetworkStandard {

	/**
	 * Stays "" for cellular types not listed below.
	 */
	private String standard = "";

	public NetworkStandardDetector(Context c) {
		// WLAN takes precedence: while Wi-Fi is the active network the result is "wifi", even if a
		// cellular network is also attached. A null context fails here with the
		// NullPointerException from ConnectionTypeDetector.
		if (ConnectionTypeFactory.create(c).isWlan()) {
			standard = NetworkStandard.WIFI;
			return;
		}

        TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);

        switch (tm.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_EDGE:
            // CDMA counts as 2g here, while the EVDO variants below count as 3g.
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_GPRS:
                standard = NetworkStandard.G2;
                break;

            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                standard = NetworkStandard.G3;
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                standard = NetworkStandard.LTE;
                break;
            // Unknown or unlisted types, for example a type newer than LTE, give "".
            default:
                this.standard = "";
                break;
        }
	}

	@Override
	public boolean isG2() {
		return G2.equalsIgnoreCase(this.standard);
	}

	@Override
	public boolean isG3() {
		return G3.equalsIgnoreCase(this.standard);
	}

	@Override
	public boolean isLte() {
		return LTE.equalsIgnoreCase(this.standard);
	}

	@Override
	public boolean isWifi() {
		return WIFI.equalsIgnoreCase(this.standard);
	}

	@Override
	public String getStandard() {
		return this.standard;
	}

}
