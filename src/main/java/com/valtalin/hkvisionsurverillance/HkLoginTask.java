/*
 * Background login for one config. On the worker thread it reports cancellation to the controller,
 * or else calls performLogin and notifies listeners of success or of the SDK's last error code.
 */
package com.valtalin.hkvisionsurverillance;

import android.os.AsyncTask;

import com.hikvision.netsdk.HCNetSDK;

/**
 * 登陆的异步任务.内嵌在Runner中不可独立
 */
final class HkLoginTask extends AsyncTask<HkLoginConfig, Void, Void> {
	final HkLoginTaskRunner runner;

	HkLoginTask(HkLoginTaskRunner runner) {
		this.runner = runner;
	}

	protected Void doLogin(HkLoginConfig... configs) {
		// Only the first config is used; calling with none throws ArrayIndexOutOfBoundsException.
		HkLoginConfig config = configs[0];
		if (isCancelled()) {
			this.runner.outer.onLoginCancelled();
		} else if (this.runner.outer.performLogin(config)) {
			this.runner.notifyLoginSucceeded();
		} else {
			this.runner.notifyLoginFailed(HCNetSDK.getInstance().NET_DVR_GetLastError());
		}
		return null;
	}

	@Override
	protected Void doInBackground(HkLoginConfig... params) {
		return doLogin(params);
	}
}
