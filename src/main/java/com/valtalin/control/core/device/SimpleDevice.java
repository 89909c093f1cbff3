/*
 * A device group with no behaviour of its own; both constructors only delegate to DeviceGroup.
 */
package com.valtalin.control.core.device;

import org.json.JSONException;
import org.json.JSONObject;

import com.valtalin.control.core.device2.DeviceGroup;

public class SimpleDevice extends DeviceGroup {
	protected SimpleDevice() {
	}

	public SimpleDevice(JSONObject jsonObject) throws JSONException {
		super(jsonObject);
	}
}
