/*
 * Loads the stored user through UserService and, when that user has an open id or a password, logs
 * in again with a HouseSyncCallback that refreshes the house session on success. Nothing happens
 * when there is no stored user or neither credential is present.
 */
package com.telvorix.base.activity;

import android.text.TextUtils;

import com.telvorix.toolkit.ServiceManager;
import com.telvorix.user.service.User;
import com.telvorix.user.service.UserService;

class UserInfoSyncer {

	final InitializationCoreService service;
	
	public UserInfoSyncer(InitializationCoreService service) {
		this.service = service;
	}


	public void syncUserInfo() {
		UserService userService = (UserService) service.serviceRegistry.getService(ServiceManager.userService);
		User user = userService.getUser();
		if (user != null) {
			String password = user.getPassword();
			if (!TextUtils.isEmpty(user.getOpenId()) || !TextUtils.isEmpty(password)) {
				userService.reloginUser(user, new HouseSyncCallback(this));
			}
		}
	}
}
