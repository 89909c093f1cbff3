/*
 * Builds an air conditioner from JSON according to its parsed device type: 1 or 2 give
 * AirConditionDevice, 3 gives SwingDevice, and any other type is logged and yields null.
 */
package com.valtalin.control.core.factory;

import android.util.Log;

import com.valtalin.control.core.device.AirConditionDevice;
import com.valtalin.control.core.device.SwingDevice;
import com.valtalin.control.core.device2.LightDeviceFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class AirConditionerFactory extends LightDeviceFactory {
	public static AirConditionDevice createAirCondition(JSONObject jsonObject) {
		int deviceType = LightDeviceFactory.parseDeviceType(jsonObject);
		AirConditionDevice dimable = null;
		try {
			switch (deviceType) {
			case 1:
			case 2:
				dimable = new AirConditionDevice(jsonObject);
				break;
			case 3:
				dimable = new SwingDevice(jsonObject);
				break;
			default:
				Log.w("LightDeviceFactory", "Unknown Aircondition subtype "
						+ deviceType);
			}
		} catch (JSONException e) {
			// do nothing here
		}
		return dimable;
	}
}
