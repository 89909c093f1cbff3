// Stand-in for the QQ open SDK's UserInfo: getUserInfo answers with the profile of the account
// the stand-in Tencent.login signed in ({"ret":0,"msg":"","nickname":...}), or onError when no
// account is signed in on the token. The answer comes later on the main thread.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(final IUiListener listener) {
		Runnable result;
		if (token == null || token.getOpenId() == null) {
			result = new Runnable() {
				public void run() {
					listener.onError(new UiError(-1, "no QQ account is signed in", null));
				}
			};
		} else {
			final JSONObject response = new JSONObject();
			try {
				response.put("ret", 0);
				response.put("msg", "");
				response.put("nickname", Tencent.standInNickname());
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
			result = new Runnable() {
				public void run() {
					listener.onComplete(response);
				}
			};
		}
		new Handler(Looper.getMainLooper()).post(result);
	}
}
