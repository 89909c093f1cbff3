/*
 * Wraps a User with a mode value of 0 to 2 that matches UserService's guest, preview and online
 * constants. It is posted on EventBus after a relogin.
 */
package com.telvorix.user.service;

/**
 * 登录模式
 *
 */
public class LoginMode {

	/**
	 * Defaults to 2, which is MODE_ONLINE.
	 */
	protected int mode = 2;
	
	private User user;
	public User getUser() {
		return user;
	}

	public LoginMode(User aUser) {
		user = aUser;
	}

	protected void setMode(int aMode) {
		// Any value outside 0 to 2 throws, so only the three UserService modes can be stored.
		if(aMode < 0 || aMode > 2) throw new IllegalArgumentException("unknown mode value " + aMode);
		this.mode = aMode;
	}

	public boolean isGuest() {
		return mode == UserService.MODE_GUEST;
	}

	public boolean isOnline() {
		return mode == UserService.MODE_ONLINE;
	}

	public boolean isPreview() {
		return mode == UserService.MODE_PREVIEW;
	}

}
