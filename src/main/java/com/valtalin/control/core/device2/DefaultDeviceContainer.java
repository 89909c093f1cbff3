/*
 * Keeps a list of control devices and the house controller used to reach the server. Adding or
 * removing a device also calls its attach or detach with this container, and release detaches
 * every device and drops the controller. sendRequest wraps a message body in a routed request
 * envelope and hands it to that controller.
 */
package com.valtalin.control.core.device2;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.valtalin.application.ResponseCallback;

public class DefaultDeviceContainer implements DeviceContainer {
	private static final String LOG_TAG = DefaultDeviceContainer.class.getSimpleName();
	protected List devices = new ArrayList();
	protected HouseController client = null;

	@Override
	public ControlDevice findDevice(String deviceName) {
		if (TextUtils.isEmpty(deviceName))
			return null;
		// Searches depth first in list order and matches names ignoring case. A device's own name
		// is checked before its children, and the first hit wins. A null or empty name returns
		// null.
		ControlDevice searched = null;
		for (Iterator iterator = devices.iterator(); iterator.hasNext();) {
			ControlDevice device = (ControlDevice) iterator.next();
			if (deviceName.equalsIgnoreCase(device.getControlName())) {
				searched = device;
				break;
			}
			if ((device instanceof DeviceContainer)) {
				searched = ((DeviceContainer) device).findDevice(deviceName);
				if (searched != null) {
					break;
				}
			}
		}
		return searched;
	}

	@Override
	public void addDevice(ControlDevice device) {
		if (device != null) {
			// A duplicate, as decided by equals, is only logged, so a device is never attached
			// twice to the same container.
			if (devices.contains(device)) {
				Log.w(LOG_TAG, "device has attach to this container");
			} else {
				device.attach(this);
				devices.add(device);
			}
		}
	}

	protected void setClient(HouseController controller) {
		client = controller;
	}

	protected void sendRequest(String message, ResponseCallback handler)
			throws JSONException {
		sendRequest(message, handler, 10000);
	}

	protected void sendRequest(String message, ResponseCallback handler,
			long timeout) throws JSONException {
		// setClient must have been called first, since both the recipient and the send go through
		// client.
		JSONObject request = new JSONObject();
		request.put("body", message.toString());
		request.put("queue", false);
		request.put("to", getClient().buildRecipient());
		request.put("path", "vlincontrol");
		request.put("timeout", timeout);

		client.sendRequest(request, handler);
	}

	@Override
	public void removeDevice(ControlDevice device) {
		// detach runs only when the device was actually in the list.
		if (device != null && devices.remove(device)) {
			device.detach(this);
		}
	}

	protected void release(HouseController controller) {
		for (Iterator iterator = devices.iterator(); iterator.hasNext();) {
			((ControlDevice) iterator.next()).detach(this);
		}
		devices.clear();
		client = null;
	}

	@Override
	public List getDevices() {
		return devices;
	}

	public HouseController getClient() {
		return client;
	}

}
