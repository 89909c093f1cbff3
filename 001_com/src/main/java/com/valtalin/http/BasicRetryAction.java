package com.valtalin.http;

import android.content.Context;

/**
 * This replays TYPE_BASIC calls, covering only the context form and the plain form.
 */
class BasicRetryAction extends BaseRetryAction {
	final RetryCallback retryCallback;
	
	BasicRetryAction(RetryCallback retryCallback) {
		super(retryCallback);
		this.retryCallback = retryCallback;
	}

	@Override
	public void retryRequest(Context context, String url, com.b.a.a.f cb) {
		this.retryCallback.sessionRetry
				.b(context, url, cb);
	}

	@Override
	public void retryQuery(String url, com.b.a.a.f cb) {
		this.retryCallback.sessionRetry.c(url, cb);
	}
}
