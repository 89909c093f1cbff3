/*
 * Countdown listener for the submit screen's SMS button. Start disables the button and turns it
 * grey, each tick shows the first progress value, and finish restores the blue style, re-enables
 * the button and clears the countdown.
 */
package com.telvorix.phone.binding.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;

import com.telvorix.user.service.CountdownListener;
import com.telvorix.user.service.CountdownTask;
import com.bratelio.vanke.sunan.mobile.R;

class UpdateSmsTimerCallback implements CountdownListener {
	final UpdateRegisterSubmitActivity activity;

	UpdateSmsTimerCallback(UpdateRegisterSubmitActivity props) {
		activity = props;
	}

	@Override
	public void onStart() {
		activity.smsCodeButton.setEnabled(false);
		activity.smsCodeButton.setBackgroundColor(Color.GRAY);
	}

	@SuppressLint("NewApi")
	@Override
	public void onFinished(String returnValue) {
		activity.smsCodeButton.setBackgroundResource(R.drawable.btn_blue_normal);
		activity.smsCodeButton.setEnabled(true);
		activity.smsCodeButton.setText("重新获取验证码");
		// Resetting the task and nulling countdownTask leaves no stale instance for the next resend.
		CountdownTask.reset();
		activity.countdownTask = null;
	}

	@Override
	public void onProgress(String... progress) {
		// Only progress[0] is read, so each tick must pass at least one value.
		activity.smsCodeButton.setText("获取验证码(" + progress[0] + "后可重试)");
	}
}
