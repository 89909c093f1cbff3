/*
 * Applies a configuration fetched from the server. On code 10000 it parses the dwelling_configure
 * string from the response body, merges it into both settings maps, writes it to file and posts
 * SettingChangedEvent.
 */
package com.valtalin.control.ui.setting.service;

import android.text.TextUtils;
import android.util.Log;

import com.valtalin.control.ui.setting.service.event.SettingChangedEvent;
import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class DwellingConfigCallback implements NetCallbackService {

	final RoomSettingServiceImpl owner;

	DwellingConfigCallback(RoomSettingServiceImpl outer) {
		owner = outer;
	}

	@Override
	public void onNetResult(ResultInfo resultInfo) {
		// Any other result code is ignored, with no log and no change.
		switch (resultInfo.getCode()) {
		case 10000:
			try {
				JSONObject result = new JSONObject(
						new String(resultInfo.getExtra()));
				// A missing key makes getString throw, which ends in the catch with nothing
				// changed; an empty string also changes nothing.
				String confString = result.getString("dwelling_configure");
				if (TextUtils.isEmpty(confString)) {
				} else {
					JSONObject confHttp = new JSONObject(confString);
					// Keys are merged, not replaced, so saved keys absent from the server copy
					// stay. A value that is not an array throws midway, leaving earlier keys in
					// savedSettings while settings is untouched.
					for (Iterator<String> it = confHttp.keys(); it.hasNext();) {
						String key = it.next();
						owner.savedSettings.put(key,confHttp.getJSONArray(key));
					}
					// Working edits to every saved key are overwritten here.
					owner.settings.putAll(owner.savedSettings);
					owner.saveToFile(confHttp);
					de.greenrobot.event.EventBus.getDefault().post(new SettingChangedEvent());
				}
			} catch (JSONException e) {
				Log.w(RoomSettingService.TAG, "load from local failure.", e);
			}
			break;
		}
	}

}
