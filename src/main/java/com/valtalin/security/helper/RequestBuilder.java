/*
 * Builds the JSON request strings that fetch the security list, update the status, set the status
 * and query the status; each request carries a Type and a HouseId. Every builder rejects a null
 * house id with NullPointerException and a blank one with IllegalArgumentException before building
 * anything.
 */
package com.valtalin.security.helper;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestBuilder {

	public static final String KEY_TYPE = "Type";
	public static final String KEY_STATUS = "Status";
	public static final String KEY_FROM = "From";
	public static final String KEY_FROM_USER_ID = "FromUserId";

	/**
	 * 构建获取 SECURITY LIST 的请求
	 */
	public static String buildSecurityListRequest(String houseId) throws JSONException {

		if (houseId == null) {
			throw new NullPointerException("house id can't be null.");
		}
		if (houseId.trim().length() == 0) {
			throw new IllegalArgumentException("invaild houseid");
		}

		JSONObject obj = new JSONObject();
		obj.put(KEY_TYPE, "Request_Security_List");
		obj.put("HouseId", houseId);
		// For house h1 this gives {"Type":"Request_Security_List","HouseId":"h1"}.
		return obj.toString();
	}

	/**
	 * 
	 * 构建修改 SECURITY STATUS 的请求
	 */

	public static String buildStatusUpdateRequest(String houseId, int status, String userName) throws JSONException {
 
		if (houseId == null) {
			throw new NullPointerException("house id can't be null.");
		}
		if (houseId.trim().length() == 0) {
			throw new IllegalArgumentException("invaild houseid");
		}
		// The user name is checked for null, then for blank, only after the house id has passed.
		if (userName == null) {
			throw new NullPointerException("username can't be null.");
		}
		if (userName.trim().length() == 0) {
			throw new IllegalArgumentException("username houseid");
		}
		// Status must be exactly 0 or 1; for example, 2 throws.
		if (!(status == 1 || status == 0)) {
			throw new IllegalArgumentException("invaild status");
		}

		JSONObject obj = new JSONObject();
		obj.put(KEY_TYPE, "Security_Status_Update");
		obj.put("HouseId", houseId);
		// Status is written as a JSON number, not as text.
		obj.put(KEY_STATUS, status);
		obj.put(KEY_FROM, userName);

		return obj.toString();
	}

	/**
	 * 构建修改 激活状态的请求
	 */
	public static String buildSetStatusRequest(String houseId, int status, String userName, String fromUserId) throws JSONException {
	 
		if (houseId == null) {
			throw new NullPointerException("house id can't be null.");
		}
		if (houseId.trim().length() == 0) {
			throw new IllegalArgumentException("invaild houseid");
		}
		if (!(status == 1 || status == 0)) {
			throw new IllegalArgumentException("invaild status");
		}

		// The user name and user id are not checked here. org.json removes a key put with a null
		// value, so a null user name or user id leaves From or FromUserId out of the request.
		JSONObject obj = new JSONObject();
		obj.put(KEY_TYPE, "Security_Set_Status");
		obj.put("HouseId", houseId);
		obj.put(KEY_STATUS, status);
		obj.put(KEY_FROM, userName);
		obj.put(KEY_FROM_USER_ID, fromUserId);

		return obj.toString();
	}

	/**
	 * 构建获取激活状态请求
	 */
	public static String buildGetStatusRequest(String houseId) throws JSONException {

		if (houseId == null) {
			throw new NullPointerException("house id can't be null.");
		}
		if (houseId.trim().length() == 0) {
			throw new IllegalArgumentException("invaild houseid");
		}

		JSONObject obj = new JSONObject();
		obj.put(KEY_TYPE, "Security_Get_Status");
		obj.put("HouseId", houseId);
		return obj.toString();
	}

}
