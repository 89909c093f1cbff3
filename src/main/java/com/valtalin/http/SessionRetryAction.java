/*
 * Replays TYPE_SESSION requests: RetryCallback.dispatchRetry creates one per replay, and dispatch
 * picks the override from the recorded subclass, each calling the SessionRetryClient get overload
 * that the request came from.
 */
package com.valtalin.http;

import android.content.Context;

import com.loopj.android.http.RequestParams;

class SessionRetryAction extends BaseRetryAction {
	final RetryCallback retryCallback;
	
	SessionRetryAction(RetryCallback retryCallback) {
		super(retryCallback);
		this.retryCallback = retryCallback;
	}

	/**
	 * Each override calls the base no-op, then the get overload matching the recorded call.
	 */
	@Override
	public void retryRequest(Context context, String url, com.loopj.android.http.AsyncHttpResponseHandler cb) {
		super.retryRequest(context, url, cb);
		// The replay goes through the overriding get, so it is wrapped in a fresh RetryCallback
		// and can renew the session again.
		this.retryCallback.sessionRetry
				.get(context, url, cb);
	}
	
	@Override
	public void retryRequestWithParams(Context context, String url, RequestParams params, com.loopj.android.http.AsyncHttpResponseHandler cb) {
		super.retryRequestWithParams(context, url, params, cb);
		this.retryCallback.sessionRetry
				.get(context, url, params, cb);
	}

	@Override
	public void retryQuery(String url, com.loopj.android.http.AsyncHttpResponseHandler cb) {
		super.retryQuery(url, cb);
		this.retryCallback.sessionRetry.get(url, cb);
	}
}
