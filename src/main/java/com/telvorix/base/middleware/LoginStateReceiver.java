/*
 * Maps the middleware's login broadcasts onto the owner's listeners. Login success notifies
 * connected, while login failure and connection close both notify disconnected. Actions are
 * compared ignoring case, and any other action is ignored.
 */
package com.telvorix.base.middleware;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class LoginStateReceiver extends BroadcastReceiver {

	final MiddlewareServiceImpl owner;

	LoginStateReceiver(MiddlewareServiceImpl owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if ("action_on_login_success".equalsIgnoreCase(action)) {
			Log.d("CHATXIAOXI", "连接成功...");
			owner.notifyListeners(true);

		} else if ("action_on_login_failure".equalsIgnoreCase(action)) {
			Log.d("CHATXIAOXI", "连接失败...");
			owner.notifyListeners(false);
		} else if ("action_on_connection_close".equalsIgnoreCase(action)) {
			Log.d("CHATXIAOXI", "连接关闭...");
			owner.notifyListeners(false);
		}
	}
}
