/*
 * Turns intercom actions into JSON records sent through the data-gathering service. Each action
 * starts from a base message carrying the session's user id, adds action and target, and passes
 * the result to send. call and unlock first reject any target except their one allowed value. The
 * two services are looked up once, when the session is built.
 */
package com.valtalin.dphone.intercom;

import com.valtalin.datagathering.DataGatheringService;
import com.valtalin.datagathering.DataRecorder;
import com.valtalin.datagathering.DataRecords;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.toolkit.ServiceManagerHolder;
import com.telvorix.user.service.UserService;

import org.json.JSONException;
import org.json.JSONObject;

public class IntercomSession implements IntercomControl {
	private static final String INTERCOM_TYPE = "intercom";
	private static final String USER_INSTRUCTION_TYPE = "user_instruction";
	
	private static final String USER_ID_KEY = "user_id";
	private static final String ACTION_KEY = "action";
	private static final String TARGET_KEY = "target";

	private DataGatheringService dataGatheringService = null;
	private UserService userService = null;
	
	private String userId;
	
	/**
	 * The services come from the shared ServiceManagerHolder at construction, so the session keeps
	 * the instances found at that moment.
	 */
	public IntercomSession(String userId) {
		this.userId = userId;
		com.telvorix.toolkit.ServiceManager sm = ServiceManagerHolder.getInstance().getServiceManager();
		dataGatheringService = (DataGatheringService) sm.getService(ServiceManager.dataGatheringService);
		userService = (UserService) sm.getService(ServiceManager.userService);
	}

	/**
	 * The recorder is keyed by the user returned from userService, not by this.userId. The record
	 * is stamped with the current time and written at once (record has nothing to flush); the
	 * recorder is then handed back to the service.
	 */
	private void send(JSONObject content) throws JSONException {
		DataRecorder recorder = dataGatheringService.getRecorder("" + userService.getUser().getUserId());
		recorder.record(DataRecords.buildRecord(INTERCOM_TYPE, USER_INSTRUCTION_TYPE, System.currentTimeMillis(), content));
		dataGatheringService.addRecorder(recorder);
	}
	
	/**
	 * Returns null if put fails; otherwise returns an object such as {"user_id":"u1"}, which each
	 * action then extends.
	 */
	private JSONObject buildBaseMessage() {
		JSONObject content = null;
		try {
			content = new JSONObject();
			content.put(USER_ID_KEY, this.userId);
		} catch (JSONException e) {
			content = null;
		}
		return content;
	}
	
	public String getUserId() {
		return userId;
	}

	@Override
	public void answer(String target) {
		// Any target is accepted here, unlike in call and unlock.
		JSONObject content = buildBaseMessage();
		try {
			content.put(ACTION_KEY, "answer");
			content.put(TARGET_KEY, target);
			send(content);
		} catch (JSONException e) {
			// A failure to build or send is only printed, and the caller gets no signal.
			e.printStackTrace();
		}
	}

	@Override
	public void call(String target) {
		// The check ignores case and runs before any message is built, so call("MANAGEMENT") sends
		// target "MANAGEMENT", while call("door") throws and sends nothing.
		if (!MANAGEMENT_TARGET.equalsIgnoreCase(target)) {
			throw new IllegalArgumentException("call out only target management");
		}
		JSONObject content = buildBaseMessage();
		try {
			content.put(ACTION_KEY, "call");
			content.put(TARGET_KEY, target);
			send(content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void unlock(String target) {
		// Only the lobby can be unlocked; for example, unlock("Lobby") sends {"user_id":…,
		// "action":"unlock", "target":"Lobby"}.
		if (!LOBBY_TARGET.equalsIgnoreCase(target)) {
			throw new IllegalArgumentException("unlock only target lobby");
		}
		
		JSONObject content = buildBaseMessage();
		try {
			content.put(ACTION_KEY, "unlock");
			content.put(TARGET_KEY, target);
			send(content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * IntercomManager compares against this value, so changing it affects which later get calls
	 * reuse this session.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
