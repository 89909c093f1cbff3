/*
 * For message what 0, opens SubmitRegisterActivity with the message object as the "mobile" extra;
 * other codes are ignored. The object must be a String, or the cast throws ClassCastException.
 */
package com.telvorix.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class RegisterHandler extends Handler {

	final RegisterActivity activity;

	RegisterHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {
			Bundle data = new Bundle();
			data.putString("mobile", (String) msg.obj);
			activity.openActivity(SubmitRegisterActivity.class, data);
		}
	}

}
