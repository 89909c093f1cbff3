package com.telvorix.phone.binding.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;

import com.telvorix.user.service.CountdownListener;
import com.telvorix.user.service.CountdownTask;
import com.bratelio.vanke.sunan.mobile.R;

/**
 * Drives the BindingActivity button held in submitButton from the shared countdown.
 */
class SmsTimerCallback implements CountdownListener {
	final BindingActivity activity;

	SmsTimerCallback(BindingActivity props) {
		activity = props;
	}

	@Override
	public void onStart() {
		activity.submitButton.setEnabled(false);
		activity.submitButton.setBackgroundColor(Color.GRAY);
	}

	@SuppressLint("NewApi")
	@Override
	public void onFinished(String returnValue) {
		activity.submitButton.setBackgroundResource(R.drawable.btn_blue_normal);
		activity.submitButton.setEnabled(true);
		activity.submitButton.setText("获取验证码");
		// Resetting the task and nulling countdownTask lets the next success start a fresh countdown
		// and lets BindingTextWatcher see that none is attached.
		CountdownTask.reset();
		activity.countdownTask = null;
	}

	@Override
	public void onProgress(String... progress) {
		// progress[0] is the count shown in the label; an empty array would throw here.
		activity.submitButton.setText("获取验证码(" + progress[0] + "后可重试)");
	}
}
