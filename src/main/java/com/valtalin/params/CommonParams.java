/*
 * Plain mutable holder for five request strings: access token, device id, app key, version and
 * channel. Every field starts as null and the setters store values unchecked, so callers must fill
 * whatever they later read.
 */
package com.valtalin.params;

public class CommonParams {

	private String accessToken;
	private String deviceId;
	private String appKey;
	private String version;
	private String channel;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

}
