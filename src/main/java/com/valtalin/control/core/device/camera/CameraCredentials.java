/*
 * Holds a camera's login user name and password as a mutable pair; Camera2 copies it with the copy
 * constructor when it saves state.
 */
package com.valtalin.control.core.device.camera;

/**
 * 摄像机登录信息
 */
public class CameraCredentials {
	
	private String username;
	
	private String password;
	
	public CameraCredentials(final CameraCredentials original) {
		// A null original throws IllegalArgumentException instead of producing empty credentials.
		if (original == null) {
			throw new IllegalArgumentException("info can't be null");
		}
		username = original.getUsername();
		password = original.getPassword();
	}
	
	public CameraCredentials(final String username, final String password) {
		this.username = username;
		this.password = password;
	}

	public String getUsername() {
		return username;
	}
	
	public void setUsername(final String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(final String password) {
		this.password = password;
	}
}
