// Stand-in for the QQ open SDK's QQAuth: hands out the QQToken of an app id. All instances for
// one app id share one token, so the account the stand-in Tencent.login signs in is the one
// every QQAuth of that app id reports.
package com.tencent.connect.auth;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class QQAuth {

	private static final Map<String, QQToken> TOKENS = new HashMap<String, QQToken>();

	private final QQToken token;

	private QQAuth(QQToken token) {
		this.token = token;
	}

	public static QQAuth createInstance(String appId, Context context) {
		synchronized (TOKENS) {
			QQToken token = TOKENS.get(appId);
			if (token == null) {
				token = new QQToken(appId);
				TOKENS.put(appId, token);
			}
			return new QQAuth(token);
		}
	}

	public QQToken getQQToken() {
		return token;
	}
}
