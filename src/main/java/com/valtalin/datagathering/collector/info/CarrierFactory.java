/*
 * Returns a new CarrierDetector, which reads the carrier while it is constructed.
 */
package com.valtalin.datagathering.collector.info;

import android.content.Context;

public class CarrierFactory {
    public static Carrier create(Context c) {
        return new CarrierDetector(c);
    }
}
