/*
 * Acts as the top-level device container: a map from container type to sub-container receives each
 * add, remove and update request, chosen by the device's resource type. setClient must run first,
 * because it registers the camera handler, stores the context and registers the session receiver
 * that release later unregisters. startScan sends a device search with a 60-second timeout. A
 * CUSTOM_DEVICE_STATUS push passed to onUpdateCommand triggers a fresh device-list request, and
 * notifyStatusChanged publishes that same status type.
 */
package com.valtalin.control.core.device2;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.valtalin.application.BaseLineTeleportClient;
import com.valtalin.application.ControlApplication;
import com.valtalin.control.core.settings.DeviceConfig;
import com.telvorix.base.middleware.MiddlewareService;
import com.telvorix.toolkit.ServiceManager;
import com.bratelio.teleport.TeleportClient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceManager extends DeviceContainer2 {
	static final String TAG = DeviceManager.class.getSimpleName();
	private static final String KEY_HOUSE_ID = "HouseId";
	
	/**
	 * Keys are Integer container types from getContainerType, filled by autoboxing the int; values
	 * are DeviceContainer2 instances, so each read is cast.
	 */
	@SuppressLint("UseSparseArrays")
	HashMap containers = new HashMap();
	/* package */DeviceSearchCallback scanTask = null;
	private Context context;
	private BroadcastReceiver receiver = new SessionReceiver(this);
	/**
	 * Walks event, then msg, then Type in the status JSON, and calls requestDeviceList only for
	 * Type CUSTOM_DEVICE_STATUS, ignoring case; an empty status or any missing level ends quietly,
	 * and malformed JSON is only logged.
	 */
	void onUpdateCommand(String status){
		if(TextUtils.isEmpty(status)) return;
		try {
			JSONObject state = new JSONObject(status);
			if(state.has("event")){
				state = state.getJSONObject("event");
				if(state.has("msg")){
					state = state.getJSONObject("msg");
					if(state.has("Type")){
						if(!"CUSTOM_DEVICE_STATUS".equalsIgnoreCase(state.getString("Type"))){
							return;
						}
						this.requestDeviceList();
					}
				}
			}
		} catch (JSONException e) {
			Log.w(TAG, "parser update command failured.", e);
		}
	}
	public ControlDevice findDevice(String device_name){
		return this.searchByName(device_name);
	}



	/**
	 * Returns null when no container is registered for the type.
	 */
	public DeviceContainer2 getContainer(int type) {
		return (DeviceContainer2)this.containers.get(type);
	}



	/**
	 * Clears the reference after cancelling, so a repeated call does nothing.
	 */
	public void stopScan() {
		if (this.scanTask != null) {
			this.scanTask.cancel();
			this.scanTask = null;
		}
	}



	/**
	 * Keeps the search callback as scanTask so stopScan can cancel it; a JSONException while
	 * building the request is logged and reported through onFailure when a callback was given.
	 */
	public void startScan(ResultCallback callback) {
		try {
			JSONObject data = new JSONObject()
					.put("Type", "SEARCH_DEVICE")
					.put(KEY_HOUSE_ID, this.client.getHouseId());
			String text = data.toString();
			this.scanTask = new DeviceSearchCallback(this, new ClearingResultCallback(this, callback));
			this.sendRequest(text, this.scanTask, 60000L);

		} catch (JSONException e) {
			Log.w(TAG, "scan Failure", e);
			if (callback != null) {
				callback.onFailure();
			}
		}

	}

	@Override
	protected void setClient(HouseController controller) {
		super.setClient(controller);
		CameraDeviceHandler camera = new CameraDeviceHandler();
		camera.setClient(controller);
		this.containers.put(camera.getContainerType(), camera);
		this.context = controller.getContext();
		IntentFilter filter = new IntentFilter("action_on_login_success");
		filter.addAction("action_new_push_received");
		// The receiver is not exported, so other apps cannot deliver these actions to it.
		this.context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);

	}

	/**
	 * A device whose resource type has no registered container is dropped with a warning; remove,
	 * update, addDevice and removeDevice use the same lookup.
	 */
	public void onAddRequested(DeviceConfig device, Object data) {
		DeviceContainer2 container = (DeviceContainer2) this.containers
				.get(device.getResourceType());
		if (container == null) {
			Log.w(TAG, String.format("Type %d Container not registered. ",
					device.getResourceType()));
		} else {
			container.onAddRequested(device, data);
		}
	}

	/**
	 * Returns the first container match, but HashMap order is unspecified, so a name held by two
	 * containers may resolve to either; a null or empty name returns null.
	 */
	public DeviceConfig searchByName(String device_name) {
		Collection collection = this.containers.values();
		DeviceConfig control_device = null;
		if (!TextUtils.isEmpty(device_name)) {
			for (Iterator iterator = collection.iterator(); iterator.hasNext();) {
				DeviceContainer2 container = (DeviceContainer2) iterator
						.next();
				control_device = (DeviceConfig) container
						.findDevice(device_name);
				if (control_device != null) {
					break;
				}
			}

		}
		return control_device;
	}

	/**
	 * Gathers only the sub-containers' devices, while getDevices also includes this manager's own
	 * list.
	 */
	@Override
	public List getAllDevices() {
		List devices = new ArrayList();
		 for (Iterator iterator = this.containers.values().iterator();iterator.hasNext();) {
			 DeviceContainer2 container = (DeviceContainer2) iterator
				.next();
			 if(container != null){
				 devices.addAll(container.getAllDevices());
			 }
		 }
		return devices;
	}
	/**
	 * Returns a new list, empty when the type has no container.
	 */
	public List getDevicesByType(int type) {
		DeviceContainer2 container = (DeviceContainer2) this.containers.get(type);
		List list = new ArrayList();
		if (container != null) {
			list.addAll(container.getDevices());
		}
		return list;
	}
	/**
	 * Releasing containers, unregistering the receiver and detaching own devices all run only when
	 * at least one container is registered.
	 */
	@Override
	protected void release(HouseController controller) {
		super.release(controller);
		if (!this.containers.isEmpty()) {
			Iterator iterator = this.containers.keySet().iterator();
			while (iterator.hasNext()) {
				Integer container_type = (Integer) iterator.next();
				DeviceContainer2 container = (DeviceContainer2) this.containers.get(container_type);
				if(container != null){
					container.release(controller);
				}
			}
			this.context.unregisterReceiver(this.receiver);
			for(Iterator iterator2 = this.devices.iterator();iterator2.hasNext();){
				ControlDevice control_device = (ControlDevice) iterator2.next();
				control_device.setOwner(null);
			}
			this.devices.clear();
		}
	}

	public void onRemoveRequested(DeviceConfig device, Object data) {
		DeviceContainer2 container = (DeviceContainer2) this.containers
				.get(device.getResourceType());
		if (container == null) {
			Log.w(TAG, String.format("Type %d Container not registered. ",
					device.getResourceType()));
		} else {
			container.onRemoveRequested(device, data);
		}
	}

	@Override
	public void onUpdateRequested(DeviceConfig device, Object data) {
		DeviceContainer2 container = (DeviceContainer2) this.containers
				.get(device.getResourceType());
		if (container == null) {
			Log.w(TAG, String.format("Type %d Container not registered. ",
					device.getResourceType()));
		} else {
			container.onUpdateRequested(device, data);
		}
	}


	/**
	 * Does not call super, so devices are stored in the matching sub-container rather than in this
	 * manager's own list.
	 */
	@Override
	protected void addDevice(DeviceConfig control_device) {
		DeviceContainer2 container = (DeviceContainer2) this.containers
				.get(control_device.getResourceType());
		if (container == null) {
			Log.w(TAG, String.format("Type %d Container not registered. ",
					control_device.getResourceType()));
		} else {
			container.addDevice(control_device);
		}
	}
	/**
	 * Own devices come first, then each container's devices; duplicates are kept.
	 */
	@Override
	public List getDevices() {
		List list = new ArrayList();
		list.addAll(super.getDevices());
		if (this.containers.size() > 0) {
			for (Iterator iterator = this.containers.values().iterator();iterator.hasNext();) {
				 DeviceContainer2 container = (DeviceContainer2) iterator.next();
				 if(container != null){
					 list.addAll(container.getDevices());
				 }
			 }
		}
		return list;
	}

	@Override
	protected void removeDevice(DeviceConfig control_device) {
		DeviceContainer2 container = (DeviceContainer2) this.containers
				.get(control_device.getResourceType());
		if (container == null) {
			Log.w(TAG, String.format("Type %d Container not registered. ",
					control_device.getResourceType()));
		} else {
			container.removeDevice(control_device);
		}
	}

	/**
	 * Sends nothing without a client, or when the middleware client is absent or not CONNECTED.
	 */
	public void notifyStatusChanged() throws JSONException {
		HouseController client = this.getClient();
		if(client != null){
			JSONObject message = new JSONObject();
			message.put("type", "CLIENT_PUBLISH");
			JSONObject msg = new JSONObject();
			msg.put("SubType", "vlinControl");
			msg.put("Type", "CUSTOM_DEVICE_STATUS");
			msg.put("HouseId", this.getClient().getHouseId());
			message.put("msg", msg);
			BaseLineTeleportClient client2 = ((MiddlewareService)((ControlApplication)this.context.getApplicationContext()).createService(ServiceManager.middlewareService)).getClient();		
			if(client2 != null && client2.getStatus() == TeleportClient.CONNECTED){
				client2.sendSubscribe(message);
			}
		}
	}

	/**
	 * The reply goes to DeviceListCallback; a JSON build failure is only logged.
	 */
	protected void requestDeviceList(){
		try {
			JSONObject request = new JSONObject()
			.put("Type", "GET_DEVICE_LIST")
			.put(KEY_HOUSE_ID, this.client.getHouseId());
			this.sendRequest(request.toString(), new DeviceListCallback(this));
		
		} catch (JSONException e) {
			Log.w(TAG, "async Camera List Failure.", e);
		}
	}

}
