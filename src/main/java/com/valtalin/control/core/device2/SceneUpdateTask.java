/*
 * Handles the reply to updating a custom scene. On success it finds the stored scene whose control
 * name matches, ignoring case, swaps the updated profile into that slot, notifies the UI and saves
 * the profile to the store. On failure it posts a message and clears the profile's override flag.
 */
package com.valtalin.control.core.device2;

import java.util.Locale;

import com.telvorix.base.activity.BaseApplication;
import com.telvorix.widget.ProfilesWidget;
import com.valtalin.control.profile.ControlProfile;
import com.valtalin.control.core.event.Message2;
import com.valtalin.control.core.event.ModeHolder;

class SceneUpdateTask extends ProfileCallback {
	final SceneManager manager;

	public SceneUpdateTask(SceneManager sceneManager, ControlDevice profile) {
		super(profile);
		manager = sceneManager;
	}

	@Override
	protected void onFailed() {
		String text = String.format(Locale.getDefault(), "自定义情景 [%s] 更新失败",
				getProfileName());
		Message2 message = new Message2(0);
		message.setText(text);
		de.greenrobot.event.EventBus.getDefault().post(message);
		((ControlProfile) profile).setOverrided(false);
	}

	@Override
	protected void onSucceeded() {
		String text = String.format(Locale.getDefault(), "自定义情景 [%s] 更新成功",
				getProfileName());
		Message2 message = new Message2(1);
		message.setText(text);
		de.greenrobot.event.EventBus.getDefault().post(message);
		// index stays -1 when no stored scene matches; then only the message and the widget
		// refresh happen.
		int index = -1;
		for (int i = 0, len = manager.devices.size(); i < len; i++) {
			ControlDevice device = (ControlDevice) manager.devices.get(i);
			if (device.getControlName()
					.equalsIgnoreCase(profile.getControlName())) {
				index = i;
				break;
			}
		}
		if (index != -1) {
			// The old entry is detached and unowned before the new one is attached and placed at
			// the same index, so the list order is kept.
			ControlDevice old = (ControlDevice) manager.devices.get(index);
			old.detach(manager);
			old.setOwner((Room) null);
			// 更新内存中的场景数据
			profile.setOwner(manager);
			profile.attach((DeviceContainer) manager);
			manager.devices.set(index, profile);
			// 更新UI
			de.greenrobot.event.EventBus.getDefault().post(new ModeHolder(profile));
			// 更新缓存
			manager.profileStore.save(profile);
		}

		// 重置小部件
		ProfilesWidget.sendUpdateBroadcast(BaseApplication.getInstance());
	}

	@Override
	protected String getProfileName() {
		return profile.getSubName();
	}

	@Override
	public boolean isSilent() {
		return true;
	}

}
