/*
 * Reads the DeviceType integer from a device's JSON and gives -1 when the key is missing or its
 * value cannot be read as an int.
 */
package com.valtalin.control.core.device2;

import org.json.JSONException;
import org.json.JSONObject;

public class LightDeviceFactory {
    protected final static String LOG_TAG = "LightDeviceFactory";

    protected static int parseDeviceType(JSONObject deviceObject) {
        int deviceType = -1;
        if (deviceObject.has("DeviceType")) {
            try {
                deviceType = deviceObject.getInt("DeviceType");
            } catch (JSONException e) {
                deviceType = -1;
            }
        }
        return deviceType;
    }
}
