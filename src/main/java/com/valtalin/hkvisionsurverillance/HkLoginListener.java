package com.valtalin.hkvisionsurverillance;

/**
 * HkLoginTaskRunner calls these on the login task's background thread, while holding the listener
 * list's lock.
 */
public interface HkLoginListener {
	
	/** 登陆成功事件. */
	public void onLoginSuccess();
	
	/**
	 * 登陆失败事件
	 * 
	 * @param errorCode
	 *            错误代码
	 */
	public void onLoginFailed(int errorCode);
}
