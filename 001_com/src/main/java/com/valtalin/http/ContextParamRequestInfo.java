package com.valtalin.http;

import android.content.Context;

import com.b.a.a.m;

/**
 * 记录参数信息，用于登录后回调的重置
 * 
 */
class ContextParamRequestInfo extends ContextRequestInfo {
	final SessionRetryClient owner;

	/**
	 * SessionCallback writes the new session_token into these params before a replay.
	 */
	public m params;

	public ContextParamRequestInfo(SessionRetryClient owner,
			int type, String fullUrl, com.b.a.a.f callback,
			Context context, m params) {
		super(owner, type, fullUrl, callback, context);

		this.owner = owner;
		this.params = params;
	}
}
