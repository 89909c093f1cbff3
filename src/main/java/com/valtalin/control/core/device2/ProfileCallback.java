/*
 * Base for scene reply handlers. It maps a reply to success or failure, calls the subclass hook,
 * and reports to the profile unless isSilent is true. In every case it posts a StatePair of a
 * PowerState and the profile through the profile.
 */
package com.valtalin.control.core.device2;

import com.valtalin.control.core.event.PowerState;
import com.valtalin.control.core.event.StatePair;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 场景（自定义情景）回调基类
 */
public abstract class ProfileCallback extends ResponseHandler {
	/**
	 * Codes given to reportFailure: 20 for an unrecognised error, 16 for timeout, 15 for no
	 * handler, and 17 when the reply arrives but Success is not 1.
	 */
	public static final int CODE_ERROR = 20;
	protected static final int CODE_TIMEOUT = 16;
	protected static final int CODE_NO_HANDLER = 15;
	protected static final int CODE_FAILED = 17;

	protected ControlDevice profile;

	public ProfileCallback(ControlDevice profile) {
		this.profile = profile;
	}

	/**
	 * 对话成功
	 */
	protected abstract void onSucceeded();

	/**
	 * 对话失败（比如回调了但是，命令没执行)
	 */
	protected void onFailed() {

	}

	/**
	 * 对话数据出错
	 * 
	 * @param reason
	 */
	@Override
	protected void onError(String reason) {
		int code = CODE_ERROR;
		if ("timeout".equalsIgnoreCase(reason)) {
			code = CODE_TIMEOUT;
		} else if ("no handler found".equalsIgnoreCase(reason)) {
			code = CODE_NO_HANDLER;
		}

		if (!isSilent()) {
			profile.reportFailure(code, getProfileName());
		}

		onFailed();
		PowerState powerState = new PowerState(true, false, reason);
		StatePair pair = new StatePair(powerState, profile);
		profile.postEvent(pair);
	}

	/**
	 * 对话成功
	 * 
	 * @param response
	 */
	@Override
	protected void onSuccess(JSONObject response) throws JSONException {
		// Only Success equal to 1 counts as success; any other value takes the failure path, and a
		// missing key throws JSONException.
		boolean taskSucceded = response.getInt("Success") == 1;
		PowerState powerState = new PowerState(false, taskSucceded, "");
		if (taskSucceded) {
			onSucceeded();
			if (!isSilent()) {
				this.profile.reportSuccess(getProfileName());
			}
		} else {
			onFailed();
			if (!isSilent()) {
				profile.reportFailure(CODE_FAILED, getProfileName());
			}
		}

		StatePair state = new StatePair(powerState, profile);
		profile.postEvent(state);

	}

	protected abstract String getProfileName();

	public boolean isSilent() {
		return false;
	}

}
