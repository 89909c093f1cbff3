/*
 * Wraps a caller's network callback for the session request so that the service's state is updated
 * before the caller sees the result. On code 10000 it merges the response's extra JSON into the
 * service's stored user, saves it and marks the session valid. It then picks the login mode:
 * preview for one fixed user name, otherwise online or guest depending on sessionValid. Relogins
 * also post a LoginMode event.
 */
package com.telvorix.user.service;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;

class SessionCallback implements NetCallbackService {

	final UserServiceImpl userService;
	final User user;
	final boolean firstLogin;
	final NetCallbackService callback;

	SessionCallback(UserServiceImpl owner, User aUser, boolean f_isFirstLogin,
			NetCallbackService aService) {
		this.userService = owner;
		this.user = aUser;
		this.firstLogin = f_isFirstLogin;
		this.callback = aService;
	}

	@Override
	public void onNetResult(ResultInfo aResultInfo) {
		LoginMode mode = new LoginMode(user);
		int code = aResultInfo.getCode();
		// 10000: 请求成功
		if (code == 10000) {
			// 更新本地user的属性
			User.applyFullFields(userService.getUser(), aResultInfo.getExtra());
			userService.saveUser();
			userService.sessionValid = true;
		}
		if ("vlinpreview".equalsIgnoreCase(userService.getUser().getUserName())) {
			userService.loginMode = UserService.MODE_PREVIEW;
		} else {
			userService.loginMode = userService.sessionValid ? UserService.MODE_ONLINE : UserService.MODE_GUEST;
		}
		// First logins only update the service fields. Relogins, which pass false, also broadcast
		// the new mode so that subscribers can react.
		if (!firstLogin) {
			mode.setMode(userService.loginMode);
			de.greenrobot.event.EventBus.getDefault().post(mode);
		}
		
		if (callback != null) {
			callback.onNetResult(aResultInfo);
		}
	}
}
