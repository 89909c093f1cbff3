/*
 * Turns each SurveillanceListener callback into a JSON payload and submits it through a
 * data-gathering recorder. The collector, data-gathering and user services are looked up once, in
 * the constructor. buildBaseJson supplies the user id and network info. Each callback then adds
 * its action name and any item or camera data, and sendRecord wraps and submits the result. A
 * JSONException at any step is printed and that event is dropped.
 */
package com.valtalin.surveillance.c;

import android.content.Context;

import com.valtalin.datagathering.DataGatheringService;
import com.valtalin.datagathering.DataRecorder;
import com.valtalin.datagathering.DataRecords;
import com.valtalin.datagathering.collector.CollectorFactoryManagerService;
import com.valtalin.datagathering.collector.info.NetworkInfoProvider;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.toolkit.ServiceManagerHolder;
import com.telvorix.user.service.UserService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends each surveillance UI event as a "user_instruction" record of the "surveillance" module.
 * Each record carries the user id, the network info and the action.
 */
final class UserActionTracker implements SurveillanceListener {

	private Context context;

	/**
	 * Written into every payload and compared by SurveillanceTrackerFactory to decide whether to
	 * reuse this tracker.
	 */
	private String userId;

	private CollectorFactoryManagerService collectorManager = null;

	private DataGatheringService dataGatheringService = null;

	private com.telvorix.user.service.UserService userService = null;

	private static final String MODULE_NAME = "surveillance",
			ACTION_USER_INSTRUCTION = "user_instruction",

			KEY_USER_ID = "user_id", KEY_ACTION = "action",
			KEY_NETWORK = "network";

	public UserActionTracker(Context context, String userId) {
		this.context = context;
		this.userId = userId;
		// All three services come from the shared service manager at construction, so later calls
		// use these instances.
		ServiceManager serviceManager = ServiceManagerHolder.getInstance()
				.getServiceManager();
		this.collectorManager = (CollectorFactoryManagerService) serviceManager
				.getService(ServiceManager.collectorFactoryManagerService);
		this.dataGatheringService = (DataGatheringService) serviceManager
				.getService(ServiceManager.dataGatheringService);
		userService = (com.telvorix.user.service.UserService) serviceManager
				.getService(ServiceManager.userService);
	}

	private void sendRecord(JSONObject content) throws JSONException {
		// The recorder is keyed by the user service's current user id, turned into a string by
		// appending "", not by this.userId, so the key and the payload's user id can differ.
		DataRecorder recorder = dataGatheringService.getRecorder(userService
				.getUser().getUserId()
				+ "");
		// The timestamp is taken at send time, not when the event happened.
		recorder.record(DataRecords.buildRecord(MODULE_NAME,
				ACTION_USER_INSTRUCTION, System.currentTimeMillis(), content));
		// The record is written first; only then is the recorder stopped and handed to the
		// service.
		recorder.stop();
		dataGatheringService.addRecorder(recorder);
	}

	private JSONObject buildBaseJson() {

		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put(KEY_USER_ID, this.userId);
			// The network info comes from the "network" collector for this context.
			NetworkInfoProvider infoProvider = (NetworkInfoProvider) collectorManager
					.getCollector("network");
			// The network info is read afresh on every event, so each record shows the network at
			// send time.
			json.put(KEY_NETWORK,
					infoProvider.create(this.context).getInfo());
		} catch (JSONException e) {
			// Returns null when a put fails.
			json = null;
		}
		return json;
	}

	@Override
	public void onEnterUi() {
		try {
			JSONObject json = buildBaseJson();
			json.put(KEY_ACTION, "enter_ui");
			sendRecord(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onLivefeedStart(DeviceInfo deviceInfo) {
		try {
			JSONObject json = buildBaseJson();
			json.put(KEY_ACTION, "livefeed_start");
			// The device is embedded as the JSON from DeviceInfo.toJson, using the same keys that
			// DeviceInfo reads.
			json.put("camera_info", deviceInfo.toJson());
			sendRecord(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDeleteItem(String deviceId) {
		try {
			JSONObject json = buildBaseJson();
			json.put(KEY_ACTION, "delete_item");
			// The id is stored under "item_id"; a null id leaves the key out, because put removes
			// keys with null values.
			json.put("item_id", deviceId);
			sendRecord(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onExitUi() {
		try {
			JSONObject json = buildBaseJson();
			json.put(KEY_ACTION, "exit_ui");
			sendRecord(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onLivefeedStop(DeviceInfo deviceInfo) {
		try {
			JSONObject json = buildBaseJson();
			json.put(KEY_ACTION, "livefeed_stop");
			json.put("camera_info", deviceInfo.toJson());
			sendRecord(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDeleteItemFromList(String deviceId) {
		try {
			JSONObject json = buildBaseJson();
			// Uses the same action name and key as onDeleteItem, so the two produce identical
			// records for the same id.
			json.put(KEY_ACTION, "delete_item");
			json.put("item_id", deviceId);
			sendRecord(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDeleteAll() {
		try {
			JSONObject json = buildBaseJson();
			// Carries only the base fields and the action, with no item data.
			json.put(KEY_ACTION, "delete_all");
			sendRecord(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(String userId) {
		// Changes the id used in later payloads and the value the factory compares on its next
		// call.
		this.userId = userId;
	}

	@Override
	public void onEnable() {
		try {
			JSONObject json = buildBaseJson();
			json.put(KEY_ACTION, "enable");
			sendRecord(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDisable() {
		try {
			JSONObject json = buildBaseJson();
			json.put(KEY_ACTION, "disable");
			sendRecord(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

}
