/*
 * Fluent builder around a single HkLoginConfig. Each setter forwards to the config, whose checks
 * may throw, and returns this for chaining. getConfig returns that same instance, so later setter
 * calls still change it.
 */
package com.valtalin.hkvisionsurverillance;

/**
 * 用于建造{@link HkLoginConfig}实例.
 */
public class HkConfigBuilder {
	private HkLoginConfig config = new HkLoginConfig();

	public HkLoginConfig getConfig() {
		return config;
	}

	public HkConfigBuilder setPort(int port) {
		config.setPort(port);
		return this;
	}

	public HkConfigBuilder setUserName(String userName) {
		config.setUserName(userName);
		return this;
	}

	public HkConfigBuilder setPassword(String password) {
		config.setPassword(password);
		return this;
	}

	public HkConfigBuilder setAddress(String address) {
		config.setAddress(address);
		return this;
	}

	public HkConfigBuilder setDeviceName(String devceName) {
		config.setDeviceName(devceName);
		return this;
	}

}
