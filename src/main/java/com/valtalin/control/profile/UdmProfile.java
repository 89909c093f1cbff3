package com.valtalin.control.profile;

import com.valtalin.control.core.device2.Room;
import com.valtalin.control.core.device2.SceneManager;
import com.valtalin.control.core.device2.StatefulProfile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户自定义情景（UDM）基类，位于 StatefulProfile 与 ControlProfile 之间。
 * A scene lives in the house's custom scene list (device2.SceneManager), which is its owner.
 */
public abstract class UdmProfile extends StatefulProfile {
	/** Mask that keeps the category bits of a resource type, e.g. 0xfff1 gives 0xfff0. */
	private static final int CATEGORY_MASK = 0xFFF0;

	public UdmProfile() {
		super();
	}

	/**
	 * One control entry {"Value":command,"Control_ID":sn}; null when it can't be built.
	 */
	protected JSONObject buildCommand(String sn, String command) {
		try {
			return buildControlJson(command, sn);
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * The Content array of a Udm JSON text; null when the text has none.
	 */
	protected JSONArray parseCommands(String udm) {
		try {
			return new JSONObject(udm).getJSONArray("Content");
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * A scene can be run or checked only while it is held by a scene list.
	 */
	public boolean isAvailable() {
		return getHome() != null;
	}

	public void setType(int type) {
		setResourceType(type);
	}

	public int getCategory() {
		return getResourceType() & CATEGORY_MASK;
	}

	/**
	 * Takes a scene's JSON text ({"ProfileID":..,"Udm":..}) as a result.
	 */
	public void updateFromJson(String json) {
		super.onResult(json);
	}

	@Override
	public void onResult(String resp) {
		updateFromJson(resp);
	}

	/**
	 * The scene list that holds this scene, or null when it is not held by one.
	 */
	protected SceneManager getHome() {
		Room owner = getOwner();
		return owner instanceof SceneManager ? (SceneManager) owner : null;
	}
}
