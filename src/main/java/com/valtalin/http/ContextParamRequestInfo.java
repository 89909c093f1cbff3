/*
 * Adds the request params to a context-bearing record so that a replay can resend them. params is
 * public and mutable, and SessionCallback writes the new session_token into it before the replay.
 */
package com.valtalin.http;

import android.content.Context;

import com.loopj.android.http.RequestParams;

/**
 * 记录参数信息，用于登录后回调的重置
 * 
 */
class ContextParamRequestInfo extends ContextRequestInfo {
	final SessionRetryClient owner;

	public RequestParams params;

	public ContextParamRequestInfo(SessionRetryClient owner,
			int type, String fullUrl, com.loopj.android.http.AsyncHttpResponseHandler callback,
			Context context, RequestParams params) {
		super(owner, type, fullUrl, callback, context);

		this.owner = owner;
		this.params = params;
	}
}
