/*
 * Handles the user-detail reply for ChooseLoginActivity. On code 10000 it merges the returned
 * basic fields into the cached user, saves them and moves on to GetConfActivity; any other code
 * only shows a toast.
 */
package com.telvorix.main.activity;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.user.service.User;

class ChooseLoginDetailCallback implements NetCallbackService {

	final ChooseLoginActivity activity;

	ChooseLoginDetailCallback(ChooseLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNetResult(ResultInfo result) {
		if (result.getCode() == 10000) {
			User user = activity.userService.getUser();
			User.applyBasicFields(user, result.getExtra());
			activity.userService.saveUser();
			activity.openActivity(GetConfActivity.class);
			// Finishing after openActivity takes the login screen off the back stack, so Back from
			// GetConfActivity does not return here.
			activity.finish();
		} else {
			activity.showInfoToast("拉取用户详情失败！");
		}
	}
}
