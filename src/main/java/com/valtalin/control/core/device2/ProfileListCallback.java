/*
 * Applies a profile-list reply to a SceneManager while holding the lock on its devices list. Each
 * Profiles entry is parsed into a ControlProfile, given an icon if it needs one, added if absent
 * and saved to the profile store. A WrapperHolder and an app-widget update broadcast follow. On
 * error the manager reloads its profiles from the store instead.
 */
package com.valtalin.control.core.device2;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.util.Log;

import com.valtalin.control.core.event.WrapperHolder;
import com.valtalin.control.profile.ControlProfile;
import com.valtalin.control.profile.SceneFactory;
import com.telvorix.base.activity.BaseApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取自定义情景列表回调
 */
class ProfileListCallback extends ResponseHandler {

	final SceneManager manager;

	public ProfileListCallback(SceneManager manager) {
		this.manager = manager;
	}

	@Override
	protected void onError(String reason) {
		Log.e(SceneManager.TAG, "get device list failured. " + reason);
		synchronized (manager.devices) {
			manager.reloadProfiles();
		}
	}

	@Override
	protected void onSuccess(JSONObject response) throws JSONException {
		// Once the reply's Profiles array is read, the cache is wiped and rebuilt from it. With an
		// empty Profiles array the in-memory list is kept, but the cache stays empty.
		synchronized (manager.devices) {
			JSONArray sceneArray = response.getJSONArray("Profiles");
			manager.profileStore.clear();
			if (sceneArray.length() > 0) {
				manager.devices.clear();
			}

			for (int i = 0; i < sceneArray.length(); i++) {
				JSONObject profile = sceneArray.getJSONObject(i);
				// Each entry has its own try, so one bad scene is printed and skipped while the
				// remaining scenes still load and are saved.
				try {
					ControlProfile profileItem = SceneFactory.parseScene(profile, manager.getClient());
					if (null != profileItem) {
						manager.fillMissingIcon(profileItem);
						manager.addIfAbsent(profileItem);
						manager.profileStore.save(profileItem);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		de.greenrobot.event.EventBus.getDefault().post(new WrapperHolder(manager));
		BaseApplication.getInstance().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
	}
}
