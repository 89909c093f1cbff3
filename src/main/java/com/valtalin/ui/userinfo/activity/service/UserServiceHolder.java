/*
 * Holds the User passed to its constructor and returns it from getService.
 */
package com.valtalin.ui.userinfo.activity.service;

import com.telvorix.user.service.User;

public final class UserServiceHolder {
	private User service;

	public UserServiceHolder(User service) {
		this.service = service;
	}

	public User getService() {
		return this.service;
	}
}
