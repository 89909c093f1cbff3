/*
 * Maps message codes from StartAppActivity to actions. Codes 10000, 10001 and 10002 each navigate
 * to a different screen, 20001 calls initCore, and any other code is ignored.
 */
package com.telvorix.main.activity;

import android.os.Handler;
import android.os.Message;

class StartAppHandler extends Handler {

	final StartAppActivity activity;

	StartAppHandler(StartAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 10000) {
			activity.navigateTo(GetConfActivity.class);
		} else if (msg.what == 10001) {
			activity.navigateTo(ChooseLoginActivity.class);
		} else if (msg.what == 10002) {
			activity.navigateTo(MainActivity.class);
		} else if (msg.what == 20001) {
			activity.initCore();
		}

	}

}
