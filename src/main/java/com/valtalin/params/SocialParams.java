/*
 * Extends CommonParams with an open id and a platform string; platform starts at a fixed non-null
 * default.
 */
package com.valtalin.params;

public class SocialParams extends CommonParams {

	private String openId;
	private String platform = "qq";

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

}
