/*
 * Records one client call for a later replay. type picks the RetryAction class in
 * RetryCallback.dispatchRetry, name holds the URL, and callback holds the caller's original
 * handler.
 */
package com.valtalin.http;

/**
 * 记录请求信息，用于登录后回调的重置
 * 
 */
class RequestInfo {

	public static final int TYPE_PARAM = 0;
	public static final int TYPE_SESSION = 1;
	public static final int TYPE_BASIC = 2;

	final SessionRetryClient owner;

	public int type;
	public String name;
	public com.loopj.android.http.AsyncHttpResponseHandler callback;

	public RequestInfo(SessionRetryClient owner, int type,
			String name, com.loopj.android.http.AsyncHttpResponseHandler callback) {
		this.owner = owner;
		this.type = type;
		this.name = name;
		this.callback = callback;
	}
}
