/*
 * On code 10000, looks up the saved user's record by id and hands the reply to
 * ChooseLoginActivity's registerCallback; any other code is ignored with no message.
 */
package com.telvorix.main.activity;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.user.service.User;

class ChooseLoginUserCallback implements NetCallbackService {

	final ChooseLoginActivity activity;

	ChooseLoginUserCallback(ChooseLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNetResult(ResultInfo result) {
		if (result.getCode() == 10000) {
			User user = activity.userService.getUser();
			// Appending the empty string turns the id into the String key that fetchUserByName
			// takes.
			activity.userBeanService.fetchUserByName(user.getUserId() + "",
					activity.registerCallback);
		}
	}

}
