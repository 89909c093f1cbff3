/*
 * Reads the line number and subscriber ID through TelephonyManager. Both calls need the
 * phone-state permission and may return null.
 */
package com.telvorix.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 获取手机号码及运营商名称
 */
public class TelephonyHelper {
    private TelephonyManager telephonyManager;
    private String subscriberId;

    public TelephonyHelper(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public String getPhoneNumber() {
        return telephonyManager.getLine1Number();
    }

    public String getOperatorName() {
        // The value read is kept in subscriberId, replacing any earlier one.
        subscriberId = telephonyManager.getSubscriberId();
        System.out.println(subscriberId);

        String optName = null;
        if (subscriberId == null) {
            return optName;
        }

        // The subscriber ID's prefix picks one of three fixed carrier names, with 46000 and 46002
        // sharing the first. Any other prefix returns null.
        if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002")) {
            optName = "中国移动";
        } else if (subscriberId.startsWith("46001")) {
            optName = "中国联通";
        } else if (subscriberId.startsWith("46003")) {
            optName = "中国电信";
        }

        return optName;
    }
}
