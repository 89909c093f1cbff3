/*
 * Handles the code-request reply on the binding screen. Success attaches the activity's listener
 * to the running countdown, or to a new one of 60, and opens the next step. 10018 swaps the
 * warning for the registered tip and a login button, and a null reply shows a failure toast.
 */
package com.telvorix.phone.binding.activity;

import android.view.View;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.user.service.CountdownTask;

class SmsCodeCallback implements NetCallbackService {
	final BindingActivity activity;

	SmsCodeCallback(BindingActivity props) {
		activity = props;
	}

	@Override
	public void onNetResult(ResultInfo resultInfo) {
		if (resultInfo == null) {
			activity.showInfoToast("获取验证码失败");
		} else {
			switch (resultInfo.getCode()) {
			case 10000:
				if (activity.countdownTask != null) {
					activity.countdownTask.removeListener(activity.countdownListener);
				}

				// When a task is already running it is reused, so both requests share one
				// countdown instead of starting a second one.
				if (!CountdownTask.isRunning()) {
					activity.countdownTask = CountdownTask.start(60);
				} else {
					activity.countdownTask = CountdownTask.getInstance();
				}
				activity.countdownTask.addListener(activity.countdownListener);
				activity.openNextStep();
				break;
			case 10018:
				activity.showInfoToast("该手机号码已经注册");
				activity.warningLayout.setVisibility(View.INVISIBLE);
				activity.getRegisteredTipLayout().setVisibility(View.VISIBLE);
				activity.loginButton.setVisibility(View.VISIBLE);
				activity.loginButton.setOnClickListener(new LoginRedirectClickListener(this));
				break;
			}
		}
		// This runs for every outcome, including a null reply and unlisted codes.
		activity.dismissProgress();
	}
}
