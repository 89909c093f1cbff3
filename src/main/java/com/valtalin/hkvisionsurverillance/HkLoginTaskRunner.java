/*
 * Starts and cancels the controller's login task and passes its outcome to each of the
 * controller's login listeners. startLogin creates the task on first use and then runs it.
 * Notifications hold the listener list's lock while iterating.
 */
package com.valtalin.hkvisionsurverillance;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

/**
 * 登陆的异步任务执行器.封装异步任务以供外部调用.
 */
final class HkLoginTaskRunner {
	final HkPlayerController outer;
	private AsyncTask task;

	HkLoginTaskRunner(HkPlayerController outResource) {
		this.outer = outResource;

		task = null;
	}

	void notifyLoginFailed(int errorCode) {
		synchronized (this.outer.loginListeners) {
			for (HkLoginListener loginListener : this.outer.loginListeners) {
				loginListener.onLoginFailed(errorCode);
			}
		}
	}

	final void notifyLoginSucceeded() {
		synchronized (this.outer.loginListeners) {
			for (HkLoginListener loginListener : this.outer.loginListeners) {
				loginListener.onLoginSuccess();
			}
		}
	}

	/** 停止登陆任务 */
	public void cancelLogin() {
		if (task != null) {
			// cancel(true) may interrupt the worker thread of a running login; with no task yet,
			// this does nothing.
			task.cancel(true);
		}
	}

	/** 开始登陆任务.执行登陆 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void startLogin(HkLoginConfig config) {
		if (task == null) {
			task = new HkLoginTask(this);
		}

		// Above HONEYCOMB the task runs on the shared thread pool rather than the default serial
		// executor.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			this.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new HkLoginConfig[]{config});
		} else {
			this.task.execute(new HkLoginConfig[]{config});
		}
	}
}
