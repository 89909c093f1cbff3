/*
 * Builds a light from JSON according to its parsed device type: 3 gives ColorLight, 1, 2 or 4 give
 * BrightnessDevice, and any other type is logged and yields null.
 */
package com.valtalin.control.core.factory;

import android.util.Log;

import com.valtalin.control.core.device.BrightnessDevice;
import com.valtalin.control.core.device.ColorLight;
import com.valtalin.control.core.device2.LightDeviceFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class LightFactory extends LightDeviceFactory {
	public static BrightnessDevice createLight(JSONObject jsonObject) {
		int deviceType = LightDeviceFactory.parseDeviceType(jsonObject);
		BrightnessDevice light = null;
		try {
			switch (deviceType) {
			case 3:
				light = new ColorLight(jsonObject);
				break;
			case 1:
			case 2:
			case 4:
				light = new BrightnessDevice(jsonObject);
				break;
			default:
				Log.w("LightDeviceFactory", "unknown light subtype "
						+ deviceType);
			}
		} catch (JSONException e) {
			// do nothing here
		}
		return light;
	}
}
