/*
 * Parses a door-phone state message. HouseId, State and SubType are required and caller is
 * optional, with key names matched case-sensitively.
 */
package com.valtalin.dphone.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class StateMessage {
	public static final String STATE_KEY = "State";
	public static final String HOUSE_ID_KEY = "HouseId";
	public static final String SUB_TYPE_KEY = "SubType";
	public static final String CALLER_KEY = "caller";
	
	
	private CallState state;
	private String houseId;
	private String subType;
	private ModeSelection caller;	// optional
	
	private StateMessage() {
		
	}
	
	public static StateMessage parse(String message) throws JSONException {
		JSONObject json = new JSONObject(message);
		StateMessage sm = new StateMessage();
		sm.houseId = json.getString(HOUSE_ID_KEY);
		// An unknown State name throws IllegalArgumentException rather than the declared
		// JSONException.
		sm.state = CallState.valueOf(json.getString(STATE_KEY));
		sm.subType = json.getString(SUB_TYPE_KEY);
		// For {"HouseId":"h1","State":"IDLE","SubType":"s","caller":"MANAGE"}, caller.isManage()
		// is true; without caller, hasCaller is false and getCaller returns null.
		if (json.has(CALLER_KEY)) {
			String strCaller = json.getString(CALLER_KEY);
			sm.caller = ModeSelection.of(strCaller);
		}
		return sm;
	}
	
	public CallState getState() {
		return state;
	}
	
	public String getHouseId() {
		return houseId;
	}
	
	public String getSubType() {
		return subType;
	}
	
	public ModeSelection getCaller() {
		return caller;
	}
	
	public boolean hasCaller() {
		return caller != null;
	}
}
