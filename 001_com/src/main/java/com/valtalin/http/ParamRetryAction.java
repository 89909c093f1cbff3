package com.valtalin.http;

import android.content.Context;

import com.b.a.a.m;

/**
 * This replays TYPE_PARAM calls through the matching b overloads.
 */
class ParamRetryAction extends BaseRetryAction {
	final RetryCallback retryCallback;
	
	/**
	 * No TYPE_PARAM call records a bare ContextRequestInfo, so retryRequest keeps the base no-op.
	 */
	ParamRetryAction(RetryCallback retryCallback) {
		super(retryCallback);
		this.retryCallback = retryCallback;
	}
	
	@Override
	public void retryRequestWithParams(Context context, String url, m params, com.b.a.a.f cb) {
		super.retryRequestWithParams(context, url, params, cb);
		this.retryCallback.sessionRetry
				.b(context, url, params, cb);
	}
	
	@Override
	public void retryQuery(String url, com.b.a.a.f cb) {
		super.retryQuery(url, cb);
		this.retryCallback.sessionRetry.b(url, cb);
	}

	@Override
	public void retryQueryWithParams(String url, m params,
			com.b.a.a.f cb) {
		super.retryQueryWithParams(url, params, cb);
		this.retryCallback.sessionRetry.b(url, params, cb);
	}
}
