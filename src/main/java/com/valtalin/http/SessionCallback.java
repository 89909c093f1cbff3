/*
 * Receives the result of the login that RetryCallback starts after an expired-session reply. On
 * success it updates and saves the user, puts the new token into any recorded params, and replays
 * the request. Otherwise it hands the caller the stored reply.
 */
package com.valtalin.http;

import android.util.Log;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.user.service.User;

class SessionCallback implements NetCallbackService {
	final RetryCallback retryCallback;
	final String requestInfo;

	SessionCallback(RetryCallback retryCallback,String requestInfo) {
		this.retryCallback = retryCallback;
		this.requestInfo = requestInfo;
	}

	@Override
	public void onNetResult(ResultInfo info) {
		// 10000 means the login succeeded. Any other code passes the stored content to the
		// caller's onSuccess(String).
		switch (info.getCode()) {
		case 10000:
			User u = this.retryCallback.sessionRetry.userService
					.getUser();
			// The user is updated from the login result's extra and saved before the replay, so
			// the token read below is the new one.
			User.applyFullFields(u, info.getExtra());
			Log.d("NUSER", "New session_token : " + u.getSessionToken());
			this.retryCallback.sessionRetry.userService.saveUser();
			// ContextParamRequestInfo descends from ContextRequestInfo, not ParamRequestInfo, so
			// it needs its own branch. Requests recorded without params are replayed as first
			// sent.
			if (this.retryCallback.action instanceof ParamRequestInfo) {
				ParamRequestInfo action = (ParamRequestInfo) this.retryCallback.action;
				action.params.put("session_token",
						u.getSessionToken());
			} else if (this.retryCallback.action instanceof ContextParamRequestInfo) {
				ContextParamRequestInfo action = (ContextParamRequestInfo) this.retryCallback.action;
				action.params.put("session_token",
						u.getSessionToken());
			}
			this.retryCallback.dispatchRetry(this.retryCallback.action);
			break;
		default:
			if (this.retryCallback.callback != null) {
				// requestInfo is the reply body handed over by needsSessionRenew, not request
				// data, so the caller gets the original expired-session reply.
				this.retryCallback.callback.onSuccess(this.requestInfo);
			}
			break;
		}
	}

}
