// Stand-in for the QQ open SDK's QQToken: once the stand-in Tencent.login has signed an account
// in, it holds that account's open id and access token (logout clears them).
package com.tencent.connect.auth;

public class QQToken {

	private volatile String openId;
	private volatile String accessToken;
	private volatile String expiresIn;

	public QQToken(String appId) {
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		this.expiresIn = expiresIn;
	}
}
