/*
 * Records a call with params but no Context, so BaseRetryAction.dispatch routes it to
 * retryQueryWithParams.
 */
package com.valtalin.http;

import com.loopj.android.http.RequestParams;

/**
 * 记录参数信息，用于登录后回调的重置
 * 
 */
class ParamRequestInfo extends RequestInfo {
	/**
	 * This shadows RequestInfo.owner, and both hold the same client.
	 */
	final SessionRetryClient owner;

	/**
	 * SessionCallback sets session_token in these params before replaying.
	 */
	public RequestParams params;

	public ParamRequestInfo(SessionRetryClient owner,
			int type, String fullUrl, com.loopj.android.http.AsyncHttpResponseHandler callback, RequestParams params) {
		super(owner, type, fullUrl, callback);

		this.owner = owner;
		this.params = params;
	}
}
