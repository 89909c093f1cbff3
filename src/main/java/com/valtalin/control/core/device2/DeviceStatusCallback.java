/*
 * Handles the reply to a full device-status query. After the controller is disposed it only logs
 * and returns. A reply with an "err" key is logged. Otherwise the "body" string is parsed and its
 * "Content" array goes to refreshDeviceStatus, and JSON failures are logged rather than thrown.
 */
package com.valtalin.control.core.device2;

import android.util.Log;

import com.valtalin.application.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DeviceStatusCallback
    implements ResponseCallback
{

	final HouseController hostController;

	DeviceStatusCallback(HouseController home)
	{
		this.hostController = home;
	}

	@Override
	public void onResponse(String req, JSONObject requestBody,
			JSONObject responseBody)
	{
		if (hostController.disposed) {
			Log.w(HouseController.TAG, "after home dispose , pull all device status response.");
			return;
		}
		
		try
		{
			if (responseBody.has("err"))
			{
				String error = responseBody.getString("err");
				Log.w(HouseController.TAG, (new StringBuilder("pull all device status response error. response - ")).append(error).toString());
			} else
			{
				// The body arrives as a JSON string, so it is parsed a second time to reach the
				// Content array.
				String content = responseBody.getString("body");
				JSONArray statusArray = (new JSONObject(content)).getJSONArray("Content");
				hostController.refreshDeviceStatus(statusArray);
			}
		} catch (JSONException e)
		{
			Log.w(HouseController.TAG, "parser pull all device status response exception.", e);
		}
	}
}
