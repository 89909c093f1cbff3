/*
 * Restores a list of profiles one at a time, sending each through the scene manager with a
 * RestoreStepCallback and reporting success once the list is used up.
 */
package com.valtalin.control.core.device2;

import java.util.ArrayList;
import java.util.List;

import com.valtalin.control.profile.ControlProfile;

class DeviceRestoreTask extends ProfileTestWorker {
	final SceneManager manager3;
	private List devices = new ArrayList();
	private int index = -1;

	public DeviceRestoreTask(SceneManager manager, List deviceList, ResultListener listener) {
		super(manager, listener);
		manager3 = manager;
		devices.addAll(deviceList);
	}

	@Override
	protected void onStep() {
		// index starts at -1, so with two profiles the calls use 0 and 1, and the third call
		// reports success.
		index++;
		if (index >= devices.size()) {
			notifySuccess("恢复出厂设置成功");
			stop();
			return;
		}
		ControlProfile profile = (ControlProfile) devices.get(index);
		manager3.requestProfile(profile, new RestoreStepCallback(this, profile));
	}

	@Override
	protected void onFinish() {
		notifyError("恢复出厂设置失败");
		stop();
	}
}
