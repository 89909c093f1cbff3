/*
 * Handles the server login reply that follows a QQ sign-in. On code 10000 it merges the full user
 * fields, saves them and fetches the user record by id, passing the reply to the activity's
 * registerCallback.
 */
package com.telvorix.main.activity;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.user.service.User;

class ChooseLoginQqLoginCallback implements NetCallbackService {

	final ChooseLoginQqListener parent;

	ChooseLoginQqLoginCallback(ChooseLoginQqListener parent) {
		this.parent = parent;
	}

	@Override
	public void onNetResult(ResultInfo result) {
		if (result.getCode() == 10000) {
			User user = parent.activity.userService.getUser();
			User.applyFullFields(user, result.getExtra());
			parent.activity.userService.saveUser();
			parent.activity.userBeanService.fetchUserByName(user.getUserId()
					+ "", parent.activity.registerCallback);
		} else {
			parent.activity.showInfoToast("登录失败，请检查登录参数");
		}
		// Runs on both branches, so the progress dialog closes once the server answers, whatever
		// the code.
		parent.activity.progressDialog.dismiss();
	}
}
