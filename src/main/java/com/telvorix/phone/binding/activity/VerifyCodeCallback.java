/*
 * Maps countdown events onto the SMS code button. Start greys out and disables it, each progress
 * tick rewrites its label with the remaining value, and finish restores the blue style, the label
 * and the enabled state.
 */
package com.telvorix.phone.binding.activity;

import android.graphics.Color;

import com.telvorix.user.service.CountdownListener;
import com.telvorix.user.service.CountdownTask;
import com.bratelio.vanke.sunan.mobile.R;

/**
 * 验证码回调
 * 
 * 
 */
class VerifyCodeCallback implements CountdownListener {

	final UpdateUserPhoneActivity	activity;

	VerifyCodeCallback(final UpdateUserPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.smsCodeButton.setBackgroundColor(Color.GRAY);
		activity.smsCodeButton.setEnabled(false);
	}

	@Override
	public void onFinished(String message) {
		activity.smsCodeButton.setBackgroundResource(R.drawable.btn_blue_normal);
		activity.smsCodeButton.setEnabled(true);
		activity.smsCodeButton.setText("获取短信验证码");
		// Finishing resets the shared countdown and sets smsManager to null, which
		// InputFieldWatcher checks before it enables the button.
		CountdownTask.reset();
		activity.smsManager = null;
	}

	@Override
	public void onProgress(String... value) {
		// Only the first value is shown; with value "30" the label reads 获取验证码(30后可重试).
		activity.smsCodeButton.setText("获取验证码(" + value[0] + "后可重试)");
	}

}
