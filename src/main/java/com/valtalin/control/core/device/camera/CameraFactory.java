/*
 * Builds Camera2 objects either from a stored JSON record or from a network scan result.
 */
package com.valtalin.control.core.device.camera;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 用于生成摄像机的工厂类
 */
public class CameraFactory {
	
	private static final String TAG = CameraFactory.class.getSimpleName();
	
	public static final Camera2 fromJson(final JSONObject json) {
		// Null input, or a record that is missing a required key, yields null and logs the failure
		// as a warning.
		if (json != null) {
			try {
				return new Camera2(json);
			} catch (JSONException exp) {
				Log.w(TAG, "parser JSON failure.", exp);
			}
		}
		return null;
	}
	
	public static final Camera2 fromScanResult(final ScanResult result) {
		// A scan result carries only the name, address and status, so the camera has no
		// credentials or rooms.
		Camera2 camera = new Camera2();
		camera.setIpAddress(result.getIpAddress());
		camera.setSubName(result.getDeviceName());
		camera.setStatus(result.getStatus());
		return camera;
	}
}
