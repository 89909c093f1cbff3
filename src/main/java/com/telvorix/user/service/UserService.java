/*
 * Contract for the user service: login and relogin, registration, password and profile changes,
 * the app-lock password, and access to the stored current user. Results of network calls come back
 * through the NetCallbackService passed in. getMode reports one of the three mode constants
 * declared here.
 */
package com.telvorix.user.service;

import com.telvorix.base.callback.LoginNotificationBackService;
import com.telvorix.base.callback.NetCallbackService;

/** User协议 */
public abstract interface UserService {
	/**
	 * Mode values that are also accepted by LoginMode.setMode. UserServiceImpl starts in guest
	 * mode and SessionCallback sets the others.
	 */
	public static final int MODE_GUEST = 0;
	public static final int MODE_PREVIEW = 1;
	public static final int MODE_ONLINE = 2;
	/**
	 * The service name that UserServiceImpl reports and that UserServiceProvider matches, ignoring
	 * case.
	 */
	public static final String TAG = UserService.class.getSimpleName();
	
	/** 设置应用锁密码 */
	public abstract void setAppLockPassword(String aPwd);
	
	/** 设置应用锁 */
	public abstract void setAppLockEnabled(boolean aEnabled);
	
	/** 登录 */
	public abstract void login(User aUser, NetCallbackService aService);

	/** 重新登录 */
	public abstract void reloginUser(User aUser, NetCallbackService aService);

	/** 修改密码 */
	public abstract void updatePassword(User aUser, NetCallbackService aService);

	/** 被踢下线 */
	public abstract void forceDisconnect();

	/** 绑定QQ账号 */
	public abstract void bindQqAccount(String aOpenId, String aNickName, boolean f_forced, NetCallbackService aService);

	/** 请求找回密码的验证码 */
	public abstract void registerByMobile(String aMobile, NetCallbackService aService);

	/** 注册 */
	public abstract void registerWithCode(User aBean, String aCode, NetCallbackService aService);

	/** 重置密码 */
	public abstract void resetPassword(String aPhone, String aCode, String aPassword, NetCallbackService aService);

	/** 修改用户信息 */
	public abstract void updateUser(User aNewUser, String aCode, NetCallbackService aService);
	
	/** 验证密码 */
	public abstract void verifyPassword(String aPassword, NetCallbackService aService);

	/** 请求验证码接口,填写手机号后 */
	public abstract void requestRegisterCode(User aUser, NetCallbackService aService);
	
	/** 请求头像 */
	public abstract void fetchAvatars(NetCallbackService aNetCallbackService);
	
	/** 获取住所设置 */
	public abstract void getDwellingSettings(User aUser, NetCallbackService f_service) ;

	/** 用于获取更多用户信息 */
	public abstract void getUserBrief(User aUser, NetCallbackService aService) ;

	/** 清除保存的用户 */
	public abstract void clearUser();

	/** 获取模式 */
	public abstract int getMode();
	
	/** 保存用户 */
	public abstract void saveUser();

	/** 获取用户 */
	public abstract User getUser();

	/** 添加登录注册通知类监听 */
	public abstract void addLoginNotificationListener(LoginNotificationBackService aNotificationListener) ;

	/** 移除登录注册通知类监听 */
	public abstract void removeLoginNotificationListener(LoginNotificationBackService aNotificationListener) ;

	/** 验证应用锁密码 */
	public abstract boolean checkAppLockPassword(String aPassword) ;

	/** 进入会话是否有效 */
	public abstract boolean isSessionValid();

	/**
	 * Leaves preview mode and clears the session only when the current mode is preview.
	 */
	public abstract void logoutPreview();
	
	/**
	 * Stores the app-lock password and turns the lock on.
	 */
	public abstract void saveAppLockPassword(String pass);
	
	/** 登出 */
	public abstract void logout();

	/** 应用锁开 */
	public abstract boolean isAppLockOpen();

	/** 应用锁： 登出 、 重置密码、 退回登录页面 */
	public abstract void resetAppLock() ;
}
