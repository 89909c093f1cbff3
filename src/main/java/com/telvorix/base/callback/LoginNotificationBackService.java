/*
 * Callback that is given the current User whenever the login state changes.
 */
package com.telvorix.base.callback;

import com.telvorix.user.service.User;

public interface LoginNotificationBackService {
	public void onLoginChanged(User user);
}
