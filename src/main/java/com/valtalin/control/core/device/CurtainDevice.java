/*
 * A DeviceGroup for curtains with a fixed sub name; fromJson adds nothing to the parent's parsing.
 */
package com.valtalin.control.core.device;

import org.json.JSONException;
import org.json.JSONObject;

import com.valtalin.control.core.device2.DeviceGroup;

public class CurtainDevice extends DeviceGroup {

    public CurtainDevice() {
        this.setSubName("窗帘");
    }

    @Override
    public void fromJson(JSONObject load) throws JSONException {
        super.fromJson(load);
    }
}
