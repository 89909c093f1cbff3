/*
 * Handles the login reply that follows registration. Code 10000 clears the stored user, refills it
 * from the reply, restores the password, saves it and fetches the user brief for
 * UserDetailCallback. Any other code stops the progress and asks for a manual login.
 */
package com.telvorix.phone.binding.activity;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.user.service.User;

class LoginCallback implements NetCallbackService {
	final NewUserRegisterActivity activity;
	
	private User userInfo;
	
	public LoginCallback(NewUserRegisterActivity props, User ui) {
		activity = props;
		userInfo = ui;
	}


	@Override
	public void onNetResult(ResultInfo result) {
		// 返回的登录信息
		switch (result.getCode()) {
		case 10000:
			activity.userService.clearUser();
			
			User user = activity.userService.getUser();
			User.applyFullFields(user, result.getExtra());
			// The reply's fields are applied before the password is set, so the saved record keeps
			// the password from userInfo.
			user.setPassword(userInfo.getPassword());

			activity.userService.saveUser();
			activity.userService.getUserBrief(user,
					new UserDetailCallback(activity));
			break;
		default:
			// 如果自动登录失败，则让用户手动登录
			activity.dismissProgress();
			activity.showInfoToast("登录失败，请手动登录");
			break;
		}
	}
}
