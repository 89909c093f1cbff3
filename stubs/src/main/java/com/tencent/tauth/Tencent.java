// Stand-in for the QQ open SDK's Tencent class (sign-in with QQ). There is no QQ app or QQ
// server here: login signs in the account the run gives and reports it to the IUiListener.
//
// The account: setStandInAccount(openId, nickname), or else the system properties
// qq.standin.openid and qq.standin.nickname. With no open id the sign-in is cancelled
// (onCancel, as when the user closes the QQ screen). A run can make it fail instead with
// setStandInError(message) or the system property qq.standin.error: onError(UiError(-1, message)).
// Results come back later on the main thread, as the real sign-in screen returns them.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

	private static volatile String standInOpenId;
	private static volatile String standInNickname;
	private static volatile String standInError;

	private final QQAuth auth;

	private Tencent(QQAuth auth) {
		this.auth = auth;
	}

	/** Sets the account the next sign-ins give (null open id: sign-in is cancelled). */
	public static void setStandInAccount(String openId, String nickname) {
		standInOpenId = openId;
		standInNickname = nickname;
	}

	/** Makes the next sign-ins fail with this message (null: no failure). */
	public static void setStandInError(String message) {
		standInError = message;
	}

	static String openId() {
		return standInOpenId != null ? standInOpenId : System.getProperty("qq.standin.openid");
	}

	/** The nickname of the signed-in account; read by UserInfo. */
	public static String standInNickname() {
		String name = standInNickname != null ? standInNickname : System.getProperty("qq.standin.nickname");
		return name != null ? name : "";
	}

	static String error() {
		return standInError != null ? standInError : System.getProperty("qq.standin.error");
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(QQAuth.createInstance(appId, context));
	}

	public int login(Activity activity, String scope, final IUiListener listener) {
		final QQToken token = auth.getQQToken();
		final String error = error();
		final String openId = openId();
		Runnable result;
		if (error != null) {
			result = new Runnable() {
				public void run() {
					listener.onError(new UiError(-1, error, null));
				}
			};
		} else if (openId == null || openId.length() == 0) {
			result = new Runnable() {
				public void run() {
					listener.onCancel();
				}
			};
		} else {
			final String accessToken = "standin-" + Integer.toHexString(openId.hashCode());
			token.setOpenId(openId);
			token.setAccessToken(accessToken, "7776000");
			final JSONObject response = new JSONObject();
			try {
				response.put("ret", 0);
				response.put("openid", openId);
				response.put("access_token", accessToken);
				response.put("expires_in", "7776000");
				response.put("msg", "");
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
		return 0;
	}

	public void logout(Context context) {
		QQToken token = auth.getQQToken();
		token.setOpenId(null);
		token.setAccessToken(null, "0");
	}
}
