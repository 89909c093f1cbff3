/*
 * Handles the startup login reply. On code 10000 it merges and saves the basic user fields and
 * passes 10000 to delayedNavigate, the code StartAppHandler maps to GetConfActivity; otherwise it
 * passes 10001.
 */
package com.telvorix.main.activity;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.user.service.User;

class StartAppLoginCallback implements NetCallbackService {

	final StartAppActivity activity;

	StartAppLoginCallback(StartAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNetResult(ResultInfo result) {
		if (result.getCode() == 10000) {
			User user = activity.userService.getUser();
			User.applyBasicFields(user, result.getExtra());
			activity.userService.saveUser();
			activity.delayedNavigate(10000);
		} else {
			activity.delayedNavigate(10001);
		}
	}
}
