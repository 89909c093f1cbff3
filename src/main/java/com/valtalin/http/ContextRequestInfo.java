/*
 * Extends the basic record with the Android Context, which a replay passes back to the client's
 * context-taking overloads.
 */
package com.valtalin.http;

import android.content.Context;

/**
 * 记录Context信息，用于登录后回调的重置
 * 
 */
class ContextRequestInfo extends RequestInfo {
	final SessionRetryClient owner;

	public Context context;

	public ContextRequestInfo(SessionRetryClient owner,
			int type, String name, com.loopj.android.http.AsyncHttpResponseHandler callback, Context context) {
		super(owner, type, name, callback);

		this.owner = owner;
		this.context = context;
	}
}
