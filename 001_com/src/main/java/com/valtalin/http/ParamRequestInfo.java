package com.valtalin.http;

import com.b.a.a.m;

/**
 * 记录参数信息，用于登录后回调的重置
 * 
 */
class ParamRequestInfo extends RequestInfo {
	final SessionRetryClient owner;

	/**
	 * SessionCallback sets session_token in these params before replaying.
	 */
	public m params;

	public ParamRequestInfo(SessionRetryClient owner,
			int type, String fullUrl, com.b.a.a.f callback, m params) {
		super(owner, type, fullUrl, callback);

		this.owner = owner;
		this.params = params;
	}
}
