/*
 * Runs once StartAppActivity's service binds. It fetches the user and user-bean services from the
 * activity's service container, then either opens the app-lock screen or goes straight to
 * checkLogin.
 */
package com.telvorix.main.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.telvorix.base.activity.BaseActivity;
import com.telvorix.main.lock.InputAppLockActivity;
import com.telvorix.user.service.UserService;
import com.telvorix.vlink.service.UserBeanService;

class StartAppServiceConnection implements ServiceConnection {

	final StartAppActivity activity;

	StartAppServiceConnection(StartAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The lookups must come before the branch, because isAppLockOpen below needs userService
		// to be set.
		activity.userService = (UserService) activity.serviceContainer
				.getService(UserService.TAG);
		activity.userBeanService = (UserBeanService) activity.serviceContainer
				.getService(UserBeanService.TAG);
		// With the app lock on, login waits for the lock screen, whose result returns with request
		// code REQUEST_APP_LOCK.
		if (activity.userService.isAppLockOpen()) {
			Intent intent = new Intent();
			intent.setClass(activity, InputAppLockActivity.class);
			activity.startActivityForResult(intent, BaseActivity.REQUEST_APP_LOCK);
		} else {
			activity.checkLogin();
		}
	}

	/**
	 * Losing the connection does nothing here; the service references already assigned stay in
	 * place.
	 */
	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
