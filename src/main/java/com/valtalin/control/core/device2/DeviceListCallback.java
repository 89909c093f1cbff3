/*
 * Rebuilds the DeviceManager's devices from a device-list reply. Each DeviceList entry is turned
 * into a Camera2, and entries the factory returns null for are skipped. All containers and the
 * manager are then cleared, the cameras are added, and a list-loaded flag for the camera type is
 * posted. Errors are only logged.
 */
package com.valtalin.control.core.device2;

import android.util.Log;

import com.valtalin.control.core.device.camera.Camera2;
import com.valtalin.control.core.device.camera.CameraFactory;
import com.valtalin.control.core.event.ControlFlags;
import com.valtalin.control.core.settings.DeviceConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设备列表请求回调
 */
class DeviceListCallback extends ResponseHandler {
	final DeviceManager manager;

	public DeviceListCallback(DeviceManager manager) {
		this.manager = manager;
	}

	@Override
	protected void onError(String reason) {
		Log.e(DeviceManager.TAG, "onError " + reason);

	}

	@Override
	protected void onSuccess(JSONObject result) throws JSONException {
		JSONArray deviceArray = result.getJSONArray("DeviceList");
		List<Camera2> cameras = new ArrayList<Camera2>();
		for (int i = 0; i < deviceArray.length(); i++) {
			JSONObject deviceJson = deviceArray.getJSONObject(i);
			Camera2 camera = CameraFactory.fromJson(deviceJson);
			if (null != camera) {
				cameras.add(camera);
			}
		}

		// Every entry is parsed before anything is cleared, so a JSONException while reading
		// DeviceList leaves the existing devices in place.
		for (DeviceContainer2 container : (Collection<DeviceContainer2>) manager.containers.values()) {
			container.clearAll();
		}
		manager.clearAll();
		for (Camera2 camera : cameras) {
			manager.addDevice(camera);
		}
		de.greenrobot.event.EventBus.getDefault().post(new ControlFlags(ControlFlags.FLAG_LIST_LOADED, DeviceConfig.TYPE_CAMERA));
	}
}
