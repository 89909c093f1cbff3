/*
 * Each override first calls the empty base method, then resends through the SessionRetryClient's
 * own post overloads. The replay is therefore recorded again and wrapped in a new RetryCallback
 * around the same caller handler, and another expired-session reply can start another renewal.
 */
package com.valtalin.http;

import android.content.Context;

import com.loopj.android.http.RequestParams;

/**
 * This replays TYPE_PARAM calls through the matching post overloads.
 */
class ParamRetryAction extends BaseRetryAction {
	final RetryCallback retryCallback;
	
	ParamRetryAction(RetryCallback retryCallback) {
		super(retryCallback);
		this.retryCallback = retryCallback;
	}
	
	@Override
	public void retryRequestWithParams(Context context, String url, RequestParams params, com.loopj.android.http.AsyncHttpResponseHandler cb) {
		super.retryRequestWithParams(context, url, params, cb);
		this.retryCallback.sessionRetry
				.post(context, url, params, cb);
	}
	
	@Override
	public void retryQuery(String url, com.loopj.android.http.AsyncHttpResponseHandler cb) {
		super.retryQuery(url, cb);
		this.retryCallback.sessionRetry.post(url, cb);
	}

	@Override
	public void retryQueryWithParams(String url, RequestParams params,
			com.loopj.android.http.AsyncHttpResponseHandler cb) {
		super.retryQueryWithParams(url, params, cb);
		this.retryCallback.sessionRetry.post(url, params, cb);
	}
}
