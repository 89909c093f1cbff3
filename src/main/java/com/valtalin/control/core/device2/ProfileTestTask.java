/*
 * Tests a custom scene by running its operates one at a time on the worker's handler thread. Each
 * step advances index and sends that DeviceAction's Value command to its group's device, together
 * with a RestoreStepCallback bound to this task. Past the last action it posts a success message;
 * MSG_FINISH posts a failure message. Either way it stops through SceneManager.
 */
package com.valtalin.control.core.device2;

import com.valtalin.control.core.device.command.DeviceAction;
import com.valtalin.control.profile.ControlProfile;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileTestTask extends ProfileTestWorker {

	final SceneManager manager2;

	private ControlDevice profile;
	private List actions;
	private int index;
	private boolean finished;

	public ProfileTestTask(SceneManager manager, ControlDevice device,
			ResultListener listener) {
		super(manager, listener);
		this.manager2 = manager;
		actions = null;
		// Starting at -1 makes the first onStep run action 0.
		index = -1;
		finished = false;
		profile = device;
		ControlProfile profile2 = (ControlProfile) profile;
		actions = profile2.getOperates();
	}

	protected void stopTest() {
		manager2.stopProfileTest(profile);
	}

	@Override
	protected void notifyError(String msg) {
		msg = String.format(Locale.getDefault(), "自定义情景 [%s] 测试失败", msg);
		super.notifyError(msg);
	}

	@Override
	protected void onStep() {
		index = 1 + index;
		// With an empty operates list the first step is already past the end, so the test succeeds
		// at once.
		if (index >= actions.size()) {
			notifySuccess(profile.getSubName());
			stopTest();
		} else {
			try {
				DeviceAction da = (DeviceAction) actions.get(index);
				JSONObject json = new JSONObject(da.toJson());
				String command = json.getString("Value");
				ControlDevice device = da.getGroup().getDevice();
				device.sendCommand(command, new RestoreStepCallback(this, device));
			} catch (JSONException ignore) {
				if (!finished) {
					handler.sendEmptyMessage(MSG_FINISH);
				}
			}
		}
	}

	@Override
	protected void notifySuccess(String msg) {
		msg = String.format(Locale.getDefault(), "自定义情景 [%s] 测试成功", msg);
		super.notifySuccess(msg);
	}

	@Override
	protected void onFinish() {
		notifyError(profile.getSubName());
		stopTest();
	}

}
