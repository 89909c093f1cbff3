/*
 * Returns a ConnectionTypeDetector, which samples the active network once, when it is created.
 */
package com.valtalin.datagathering.collector.info;

import android.content.Context;

public class ConnectionTypeFactory {
    public static final ConnectionType create(Context c) {
        return new ConnectionTypeDetector(c);
    }
}
