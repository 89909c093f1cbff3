/*
 * Looks up device identifiers and system service handles once, then keeps them in static fields
 * for the life of the process. getUdid prefers the build serial and falls back to the secure
 * Android ID. getMacOrPhoneId prefers the Wi-Fi MAC, then the line-1 phone number, then a fixed
 * value.
 */
package com.telvorix.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

@SuppressLint("DefaultLocale")
public class DeviceUtils {

	/**
	 * Both managers come from whichever Context is passed on the first call; later Context
	 * arguments are ignored.
	 */
	private static WifiManager wifiManager;
	private static TelephonyManager telephonyManager;
	private static String macOrPhoneId;
	private static String udid;

	public static String getUdid(Context context) {
		if (udid == null) {
	        udid = Build.SERIAL;
            // A serial reported as the literal text "null" or "unknown", in any case, is treated
            // as missing.
            if (udid == null || (udid != null && (udid.equalsIgnoreCase("null") || udid.equalsIgnoreCase("unknown")))) {
                udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            udid = udid.toUpperCase();
            Log.d("PHONE", "udid = " + udid);
        }
        return udid;
	}
	public static String getMacOrPhoneId(Context context) {
		if (macOrPhoneId == null) {
			WifiInfo wifiInfo = getWifiManager(context).getConnectionInfo();
			String mac = wifiInfo.getMacAddress();
			// Values of two characters or fewer, such as an empty string, count as unusable.
			if (mac != null && mac.length() > 2) {
				macOrPhoneId = mac;
			} else {
				String line1Number = getTelephonyManager(context).getLine1Number();
				if (line1Number != null && line1Number.length() > 2) {
					macOrPhoneId = line1Number;
				} else {
					// This fallback is cached as well, so later calls keep returning "100" even if
					// Wi-Fi or a phone number becomes available.
					macOrPhoneId = "100";
				}
			}
		}
		return macOrPhoneId;
	}

	public static TelephonyManager getTelephonyManager(Context context) {
		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		}
		return telephonyManager;
	}

	public static WifiManager getWifiManager(Context context) {
		if (wifiManager == null) {
			wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		}
		return wifiManager;
	}

}
