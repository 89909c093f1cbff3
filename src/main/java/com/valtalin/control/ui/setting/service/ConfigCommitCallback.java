/*
 * Handles the server's reply to a commit. Code 10000 promotes the working settings to saved,
 * writes the sent object to file, notifies the caller and posts SettingChangedEvent. Any other
 * code notifies failure and logs the code.
 */
package com.valtalin.control.ui.setting.service;

import android.util.Log;

import com.valtalin.control.ui.setting.service.event.SettingChangedEvent;
import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;

import org.json.JSONObject;

/**
 * Completes a commit. configure is the object that was sent, and on success it becomes the file
 * content.
 */
class ConfigCommitCallback implements NetCallbackService {

	final RoomSettingServiceImpl owner;
	private ConfigCallback callback;
	private JSONObject configure;

	public ConfigCommitCallback(RoomSettingServiceImpl owner,
			ConfigCallback callback, JSONObject configure) {
		this.owner = owner;
		this.callback = callback;
		this.configure = configure;
	}

	@Override
	public void onNetResult(ResultInfo resultInfo) {
		switch (resultInfo.getCode()) {
		case 10000:
			// savedSettings takes the working map as it is now, not the sent snapshot, so edits
			// made while the request was in flight count as saved; the file instead gets
			// configure.
			owner.savedSettings.clear();
			owner.savedSettings.putAll(owner.settings);
			owner.saveToFile(configure);
			// The caller is notified only after saved state and file are updated, and before the
			// event is posted.
			if (this.callback != null)
				this.callback.onSuccess();
			de.greenrobot.event.EventBus.getDefault().post(new SettingChangedEvent());
			break;
		default:
			if (this.callback != null)
				this.callback.onFailure();
			Log.e(RoomSettingService.TAG, "commit data failure. error code "
					+ resultInfo.getCode());
			break;
		}
	}

}
