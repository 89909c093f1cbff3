/*
 * Handles the reply to a code resend on the submit screen. The progress dialog is always
 * dismissed, and only code 10000 starts a countdown of 60 with the activity's listener attached.
 */
package com.telvorix.phone.binding.activity;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.user.service.CountdownTask;

class ResendCodeCallback implements NetCallbackService {
	final UpdateRegisterSubmitActivity activity;

	ResendCodeCallback(UpdateRegisterSubmitActivity props) {
		activity = props;
	}

	@Override
	public void onNetResult(ResultInfo result) {
		int code = result.getCode();

		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}

		switch (code) {
		case 10000:
			// The listener is removed from the earlier task first, so that task stops notifying
			// it.
			if (activity.countdownTask != null) {
				activity.countdownTask.removeListener(activity.countdownListener);
			}

			activity.countdownTask = CountdownTask.start(60);
			activity.countdownTask.addListener(activity.countdownListener);
			break;
		default:

		}
	}
}
