/*
 * Names the device-info section "device_info" and creates the collector that fills it.
 */
package com.valtalin.datagathering.collector.info;

import com.valtalin.datagathering.collector.JsonInfoProvider;
import com.valtalin.datagathering.collector.NamedProvider;

public final class DeviceInfoProvider implements NamedProvider {
    public static final String DEVICE_INFO = "device_info";

    /**
     * Passes itself and softInfo to a new DeviceInfoCollector; softInfo may be null.
     */
    public JsonInfoProvider withSoftInfo(JsonInfoProvider softInfo) {
        return new DeviceInfoCollector(this, softInfo);
    }

    @Override
    public String getName() {
        return DEVICE_INFO;
    }

}
