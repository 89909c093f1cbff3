/*
 * Replays TYPE_BASIC requests through the client's own overloads: a request with a context goes to
 * delete(context, url, cb), and one without goes to put(url, cb). These mirror the two
 * SessionRetryClient overloads that record TYPE_BASIC.
 */
package com.valtalin.http;

import android.content.Context;

class BasicRetryAction extends BaseRetryAction {
	final RetryCallback retryCallback;
	
	BasicRetryAction(RetryCallback retryCallback) {
		super(retryCallback);
		this.retryCallback = retryCallback;
	}

	@Override
	public void retryRequest(Context context, String url, com.loopj.android.http.AsyncHttpResponseHandler cb) {
		this.retryCallback.sessionRetry
				.delete(context, url, cb);
	}

	@Override
	public void retryQuery(String url, com.loopj.android.http.AsyncHttpResponseHandler cb) {
		this.retryCallback.sessionRetry.put(url, cb);
	}
}
