/*
 * Works out the device's carrier once, in the constructor, from the TelephonyManager and stores it
 * as one of the Carrier constants or as the empty string. The three is-methods compare that stored
 * value with their constant, so all of them return false when nothing matched.
 * NetworkInfoCollector gets an instance through CarrierFactory and writes getCarrier's value into
 * its carrier field.
 */
package com.valtalin.datagathering.collector.info;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

final class CarrierDetector implements Carrier {

    /**
     * Stays empty when the operator code is empty or matches none of the prefixes below, so
     * getCarrier returns "" rather than null.
     */
    private String carrier = "";

    public CarrierDetector(Context c) {
        if (c == null) {
            throw new NullPointerException("c can't be null.");
        }

        TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);

        // A CDMA phone is mapped straight to CHINA_TELECOM without reading the operator code;
        // every other phone type goes on to the prefix checks.
        switch (tm.getPhoneType()) {
            case TelephonyManager.PHONE_TYPE_CDMA:
                carrier = Carrier.CHINA_TELECOM;
                break;

            default:
                // Matched by prefix, so a code such as "46000…" gives CHINA_MOBILE; both 46000 and
                // 46002 lead to CHINA_MOBILE, and an unlisted code leaves carrier empty.
                String networkOperator = tm.getNetworkOperator();
                if (TextUtils.isEmpty(networkOperator)) {
                    // Returning here keeps carrier at its initial "".
                    return;
                }

                if (networkOperator.startsWith("46001")) {
                    carrier = Carrier.CHINA_UNICOM;
                } else if (networkOperator.startsWith("46003")) {
                    carrier = Carrier.CHINA_TELECOM;
                } else if (networkOperator.startsWith("46000")) {
                    carrier = Carrier.CHINA_MOBILE;
                } else if (networkOperator.startsWith("46002")) {
                    carrier = Carrier.CHINA_MOBILE;
                }
                break;
        }
    }

    @Override
    public boolean isChinaMobile() {
        return CHINA_MOBILE.equalsIgnoreCase(this.carrier);
    }

    @Override
    public boolean isChinaTelecom() {
        return CHINA_TELECOM.equalsIgnoreCase(this.carrier);
    }

    @Override
    public boolean isChinaUnicom() {
        return CHINA_UNICOM.equalsIgnoreCase(this.carrier);
    }

    @Override
    public String getCarrier() {
        return this.carrier;
    }
}
