package com.valtalin.http;

import android.content.Context;

import com.b.a.a.m;

class SessionRetryAction extends BaseRetryAction {
	final RetryCallback retryCallback;
	
	SessionRetryAction(RetryCallback retryCallback) {
		super(retryCallback);
		this.retryCallback = retryCallback;
	}

	/**
	 * Each override calls the base no-op, then the a overload matching the recorded call.
	 */
	@Override
	public void retryRequest(Context context, String url, com.b.a.a.f cb) {
		super.retryRequest(context, url, cb);
		this.retryCallback.sessionRetry
				.a(context, url, cb);
	}
	
	@Override
	public void retryRequestWithParams(Context context, String url, m params, com.b.a.a.f cb) {
		super.retryRequestWithParams(context, url, params, cb);
		this.retryCallback.sessionRetry
				.a(context, url, params, cb);
	}

	@Override
	public void retryQuery(String url, com.b.a.a.f cb) {
		super.retryQuery(url, cb);
		this.retryCallback.sessionRetry.a(url, cb);
	}
}
