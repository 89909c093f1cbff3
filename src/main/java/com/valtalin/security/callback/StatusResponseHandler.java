/*
 * Stores the security mode from a status reply in SecurityPreferences, under the current house id.
 */
package com.valtalin.security.callback;

import android.content.Context;
import android.util.Log;

import com.valtalin.security.helper.HouseNameHelper;
import com.valtalin.security.helper.RuntimeLog;
import com.valtalin.security.helper.SecurityPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存状态信息
 * 
 */
public class StatusResponseHandler extends BaseResponseHandler {

	private static final String TAG = StatusResponseHandler.class.getSimpleName();

	public StatusResponseHandler(Context cxt) {
		super(cxt);
	}

	@Override
	public void onSuccess(JSONObject obj) throws JSONException {
		super.onSuccess(obj);

		Log.d(TAG, obj.toString());

		// The mode is saved as the raw Status integer. The house id comes from HouseNameHelper,
		// not from the reply. A reply without Status is only recorded in RuntimeLog.
		if (obj.has("Status")) {
			int state = obj.getInt("Status");
			String houseId = HouseNameHelper.getHouseId(this.context);
			SecurityPreferences.getInstance(context).saveSecurityMode(houseId, state);
		} else {
			RuntimeLog.error("miss status");
		}
	}

}
