/*
 * Handles the reply to removing a custom scene. On success it drops the profile from the scene
 * manager, tells the UI to remove it, posts a success message and refreshes the profiles widget.
 * On failure it only posts a failure message that names the scene.
 */
package com.valtalin.control.core.device2;

import java.util.Locale;

import com.telvorix.base.activity.BaseApplication;
import com.telvorix.widget.ProfilesWidget;
import com.valtalin.control.core.event.Message2;
import com.valtalin.control.core.event.SpeedHolder;

class SceneRemoveTask extends CustomSceneAddCallback {
	final SceneManager manager4;

	public SceneRemoveTask(SceneManager manager, ControlDevice profile) {
		super(manager, profile);
		manager4 = manager;
	}

	@Override
	protected void onFailed() {
		String text = String.format(Locale.getDefault(), "自定义情景 [%s] 移除失败",
				getProfileName());
		Message2 message = new Message2(0);
		message.setText(text);
		de.greenrobot.event.EventBus.getDefault().post(message);
	}

	@Override
	protected void onSucceeded() {
		// 从列表中移除
		manager4.deleteProfile(profile);
		// 从界面移除
		de.greenrobot.event.EventBus.getDefault().post(new SpeedHolder(profile));

		String text = String.format(Locale.getDefault(), "自定义情景 [%s] 移除成功",
				getProfileName());
		Message2 message = new Message2(1);
		message.setText(text);
		de.greenrobot.event.EventBus.getDefault().post(message);

		// 重置小部件
		ProfilesWidget.sendUpdateBroadcast(BaseApplication.getInstance());
	}

	@Override
	protected String getProfileName() {
		// Both outcome messages name the scene by its sub-name.
		return profile.getSubName();
	}

}
