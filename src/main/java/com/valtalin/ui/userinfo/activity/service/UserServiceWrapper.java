/*
 * Keeps one User reference given at construction and hands it back through getService.
 */
package com.valtalin.ui.userinfo.activity.service;

import com.telvorix.user.service.User;

public final class UserServiceWrapper {
	private User service;

	public UserServiceWrapper(User service) {
		this.service = service;
	}

	public User getService() {
		return this.service;
	}
}
