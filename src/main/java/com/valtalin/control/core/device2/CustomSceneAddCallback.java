/*
 * Handles the reply to adding a custom scene by posting a Message2 on the EventBus whose text
 * names the scene's sub-name. The code is 0 on failure and 1 on success, and success also asks the
 * profiles widget to refresh.
 */
package com.valtalin.control.core.device2;

import com.valtalin.control.core.event.Message2;
import com.telvorix.base.activity.BaseApplication;
import com.telvorix.widget.ProfilesWidget;

import java.util.Locale;

/**
 * 自定义情景添加回调
 */
class CustomSceneAddCallback extends ProfileCallback {
	final SceneManager manager;

	public CustomSceneAddCallback(SceneManager manager, ControlDevice profile) {
		super(profile);
		this.manager = manager;
	}

	@Override
	protected void onFailed() {
		String msg = String.format(Locale.getDefault(), "自定义情景 [%s] 添加失败", getProfileName());
		Message2 message2 = new Message2(0);
		message2.setText(msg);
		de.greenrobot.event.EventBus.getDefault().post(message2);
	}

	@Override
	protected void onSucceeded() {
		String msg = String.format(Locale.getDefault(), "自定义情景 [%s] 添加成功", getProfileName());
		Message2 message2 = new Message2(1);
		message2.setText(msg);
		de.greenrobot.event.EventBus.getDefault().post(message2);
		ProfilesWidget.sendUpdateBroadcast(BaseApplication.getInstance());
	}

	@Override
	public boolean isSilent() {
		// Returning true stops ProfileCallback from calling reportSuccess or reportFailure,
		// because this class posts its own messages instead.
		return true;
	}

	@Override
	protected String getProfileName() {
		return profile.getSubName();
	}

}
