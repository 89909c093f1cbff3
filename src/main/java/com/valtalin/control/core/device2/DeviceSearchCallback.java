/*
 * Turns a search reply into a device list for a ResultCallback, under a private lock shared with
 * cancel. A reply with a Success key goes to onError. Otherwise each non-null container's
 * first-device parser adds its parsed devices, and the combined list is handed to the listener.
 * After a reply the listener is dropped, and cancel sets finished so later replies are ignored.
 */
package com.valtalin.control.core.device2;

import com.valtalin.control.core.device.parser.ResultParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceSearchCallback extends ResponseHandler {

	final DeviceManager manager;

	private ResultCallback listener;
	private boolean finished = false;
	private Object lock;

	public DeviceSearchCallback(DeviceManager manager, ResultCallback listener) {
		this.manager = manager;
		lock = new Object();
		this.listener = listener;
	}

	@Override
	protected void onError(String reason) {
		synchronized (lock) {
			if (!finished) {
				if (null != listener) {
					listener.onFailure();
				}
				listener = null;
			}
		}
	}

	@Override
	protected void onSuccess(JSONObject result) throws JSONException {
		synchronized (lock) {
			if (!finished) {
				List<ControlDevice> devices = new ArrayList<ControlDevice>();
				if (result.has("Success")) {
					result.getInt("Success");
					// synchronized is reentrant, so onError runs here without blocking; it reports
					// the failure and clears the listener.
					onError("Zero Return");
				} else {
					for (DeviceContainer2 container : (Collection<DeviceContainer2>) manager.containers.values()) {
						if (null != container) {
							ResultParser parser = container.getFirstDevice();
							if (null != parser) {
								devices.addAll(parser.parse(result));
							}
						}
					}

					if (null != listener) {
						listener.onSuccess(devices);
					}
				}
				listener = null;
			}
		}
	}

	public boolean isFinished() {
		return finished;
	}

	public void cancel() {
		synchronized (lock) {
			if (!finished) {
				finished = true;
				if (null != listener) {
					listener.onCancel();
				}
			}
		}
	}

}
