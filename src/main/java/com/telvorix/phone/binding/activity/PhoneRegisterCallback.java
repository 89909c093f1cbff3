/*
 * Receives the reply to the SMS code request sent by PhoneVerifyCallback. It dismisses the
 * progress dialog before anything else and shows a toast only for 10018 or an unlisted code.
 */
package com.telvorix.phone.binding.activity;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;

class PhoneRegisterCallback implements NetCallbackService {
	final PhoneVerifyCallback parent;

	PhoneRegisterCallback(PhoneVerifyCallback props) {
		parent = props;
	}

	@Override
	public void onNetResult(ResultInfo result) {
		if (parent.activity.progressDialog != null) {
			parent.activity.progressDialog.dismiss();
			parent.activity.progressDialog = null;
		}
		switch (result.getCode()) {
		// Codes 10000 and 10021 end silently, because the countdown was already started before the
		// request was sent.
		case 10000:
			break;
		case 10018:
			parent.activity.showInfoToast("此号码已经注册");
			break;
		case 10021:
			break;
		default:
			parent.activity.showInfoToast("注册失败");
		}
	}
}
