/*
 * Wraps a caller's response handler so that an expired-session reply triggers a new login and a
 * resend instead of reaching the caller. Start, finish and failure callbacks pass straight
 * through. Success goes through needsSessionRenew, which can start a login whose SessionCallback
 * later calls dispatchRetry.
 */
package com.valtalin.http;

import android.util.Log;

import com.valtalin.application.ControlApplication;
import com.telvorix.base.activity.BaseApplication;
import com.telvorix.base.middleware.MiddlewareService;
import com.telvorix.toolkit.ServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话失效时重新登录并重发原有请求
 * 
 */
class RetryCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	final SessionRetryClient sessionRetry;

	com.loopj.android.http.AsyncHttpResponseHandler callback;
	RequestInfo action;

	public RetryCallback(SessionRetryClient sessionRetry,
			RequestInfo action) {
		this.sessionRetry = sessionRetry;
		this.action = action;
		this.callback = this.action.callback;
	}

	void dispatchRetry(RequestInfo action) {
		BaseRetryAction retryAction = null;
		// Picks the replay class from the given action's type, then replays the action stored at
		// construction; SessionCallback passes that same object. An unknown type creates nothing,
		// so no replay happens.
		switch (action.type) {
		case RequestInfo.TYPE_PARAM:
			retryAction = new ParamRetryAction(this);
			break;
		case RequestInfo.TYPE_SESSION:
			retryAction = new SessionRetryAction(this);
			break;
		case RequestInfo.TYPE_BASIC:
			retryAction = new BasicRetryAction(this);
			break;
		default:
			break;
		}
		if (retryAction != null) {
			retryAction.dispatch(this.action);
		}
	}

	private boolean needsSessionRenew(String content) {
		// Returns true only after starting a login. For content {"Rescode":20022} with the
		// middleware not forced off by another client, it stores the middleware service on the
		// client, logs in again as the current user and returns true. If the client was forced
		// off, or the code differs, it returns false. Content that is not JSON, or that lacks
		// Rescode, throws a JSONException, which is logged and yields false.
		boolean hasRenewRequest = false;
		try {
			JSONObject json = new JSONObject(content);
			if (json.getInt("Rescode") == 20022) {
				ControlApplication app = (ControlApplication) BaseApplication
						.getInstance().getApplicationContext();
				this.sessionRetry.middlewareService = (MiddlewareService) app
						.createService(ServiceManager.middlewareService);
				// 如果没有被中间件踢出
				if (!this.sessionRetry.middlewareService
						.isForcedByOtherClient()) {
					hasRenewRequest = true;
					this.sessionRetry.userService.login(
							this.sessionRetry.userService.getUser(),
							new SessionCallback(this, content));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.w(SessionRetryClient.TAG, "parser response failure.", e);
		}
		return hasRenewRequest;
	}

	@Override
	public void onStart() {
		// Calls the base onStart, then forwards the call. Every forwarding method here allows a
		// null caller handler.
		super.onStart();
		if (this.callback != null) {
			this.callback.onStart();
		}
	}

	@Override
	public void onSuccess(String content) {
		// The content is forwarded unchanged, unless it is an expired-session reply (Rescode
		// 20022): then SessionCallback signs in again and replays the request.
		if (!needsSessionRenew(content) && this.callback != null) {
			this.callback.onSuccess(content);
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		if (this.callback != null) {
			this.callback.onFailure(error, content);
		}
	}

	@Override
	public void onFinish() {
		// The caller's onFinish fires even while a renewal is pending. A replay wrapped around the
		// same handler later sends it another onStart and onFinish.
		super.onFinish();
		if (this.callback != null) {
			this.callback.onFinish();
		}
	}

}
