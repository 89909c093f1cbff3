/*
 * Implements UserService. The current User is cached in memory, loaded lazily from preferences and
 * written back with saveUser. Login requests go through sendSessionRequest, whose SessionCallback
 * sets loginMode and sessionValid before the caller's callback runs. The app-lock password and its
 * on/off flag live in a separate preferences file. The instance registers on EventBus when it is
 * built. A StringHolder carrying another device's id, or any Marker event, clears the session and
 * shows a dialog whose confirm button leads to the login screen. clearSession blanks the user's
 * credentials, wipes other services' cached users and messages, and asks the server to end the
 * session.
 */
package com.telvorix.user.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.telvorix.base.activity.BaseActivity;
import com.telvorix.base.activity.BaseApplication;
import com.telvorix.base.callback.LoginNotificationBackService;
import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.base.middleware.value.Marker;
import com.telvorix.base.middleware.value.StringHolder;
import com.telvorix.base.widget.MessageDialog;
import com.telvorix.main.activity.ChooseLoginActivity;
import com.telvorix.toolkit.BaseService;
import com.telvorix.toolkit.ServiceManagerHolder;
import com.telvorix.util.ActivityStack;
import com.telvorix.util.CryptoUtils;
import com.telvorix.util.DeviceUtils;
import com.telvorix.util.HttpRequestHelper;
import com.telvorix.util.NetworkUtils;
import com.telvorix.util.SharedPrefsUtils;
import com.telvorix.vlink.service.ChatMessageService;
import com.telvorix.vlink.service.UserBeanService;
import com.telvorix.widget.ProfilesNotifierManager;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.ArrayList;

/**
 * 用户服务:登录、注册、用户信息和应用锁
 *
 */
public class UserServiceImpl extends BaseService implements UserService {

	/**
	 * Not used: loginMode holds UserService's MODE_GUEST, MODE_PREVIEW or MODE_ONLINE.
	 */
	private static final int MODE_LOCAL = 0;
	private static final int MODE_REMOTE = 1;

	/**
	 * Package-private so that SessionCallback can write it. It starts at 0 (guest) and
	 * clearSession sets it back to guest.
	 */
	int loginMode;
	/**
	 * Set to true by SessionCallback on a successful session response and to false by
	 * clearSession.
	 */
	boolean sessionValid = false;
	/**
	 * Lazy cache filled by getUser. It is dropped by clearUser, and clearSession blanks some of
	 * its fields.
	 */
	private User currentUser;
	private Context context = BaseApplication.getInstance();
	/**
	 * Raw list that is only added to, removed from and cleared here.
	 */
	private ArrayList loginListeners=new ArrayList();
	
	private static final String SERVICE_TAG = "UserService";

	/**
	 * 0：第三方 QQ登录
	 */
	int loginType = 0;
	private static final String APP_LOCK_PREFS = "app_lock_password_s";
	private static final String APP_LOCK_KEY_PASSWORD = "app_lock_key_password";
	private static final String APP_LOCK_KEY_OPEN = "app_lock_key_isopen";
	/**
	 * Registering lets the two onEventMainThread handlers receive events. stop unregisters the
	 * instance.
	 */
	public UserServiceImpl() {
		de.greenrobot.event.EventBus.getDefault().register(this);
	}

	@Override
	public String getServiceName() {
		return UserService.TAG;
	}

	@Override
	public void stop() {
		loginListeners.clear();
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}
	
	/**登出 */
	@Override
	public void logout() {
		// In preview mode the user name is blanked first so that clearSession saves it as empty.
		// The broadcast is limited to this app's package.
		if(getMode() == MODE_PREVIEW) {
			currentUser.setUserName("");
		}
		clearSession();
		ProfilesNotifierManager.hide();
		context.sendBroadcast(new Intent("action_user_login_out").setPackage(context.getPackageName()));
	}
	
	/**体验时,返回登录界面的时候会清理数据*/
	@Override
	public void logoutPreview() {
		
		// Outside preview mode only the notifier is hidden and the session is kept.
		if(getMode() == MODE_PREVIEW) {
			currentUser.setUserName("");
			clearSession();
		}
		ProfilesNotifierManager.hide();
	}
	
	/** 请求验证码接口,填写手机号后 */
	@Override
	public void requestRegisterCode(User user, NetCallbackService aService) {
		RequestParams params = new RequestParams();
		params.put("mobile", user.getPhone());
		HttpRequestHelper.request(context, HttpRequestHelper.TYPE_POST, "https://portal.example/api/users/register_user", params, aService);
	}
	
	/** 有密码时用密码登录,否则用openId登录 */
	@Override
	public void login(User aUser, NetCallbackService aService) {
		if(null != aUser) {
			// A password counts only if it is non-blank after trim, and it is tried before openId.
			// A password of "  " with openId "abc" takes the openId path. When neither is usable,
			// the callback gets code -1 at once without any request.
			if (aUser.getPassword() != null && aUser.getPassword().trim().length() > 0 ) {
				loginWithPassword(aUser, aService, true);
			}else if(aUser.getOpenId() != null && aUser.getOpenId().trim().length() > 0){
				loginWithOpenId(aUser, aService, true);
			} else {
				if (aService != null) {
					ResultInfo result = new ResultInfo();
					result.setCode(-1);
					aService.onNetResult(result);
				}
			}
		} else{
			Log.d(SERVICE_TAG, "User为空");
		}
	}
	
	/** 重新登录,并记录登录方式 */
	@Override
	public void reloginUser(User aUser, NetCallbackService aService) {
		// Same choice as login, but false is passed so that SessionCallback posts a LoginMode
		// event. It also records loginType: 1 for a password login and 0 for an openId login.
		// clearSession later reads loginType to decide whether to blank the user name. When
		// neither credential is usable, loginType stays unchanged.
		if(null != aUser) {
			if (aUser.getPassword() != null && aUser.getPassword().trim().length() > 0 ) {
				loginWithPassword(aUser, aService, false);
				loginType = 1;
			}else if(aUser.getOpenId() != null && aUser.getOpenId().trim().length() > 0){
				loginWithOpenId(aUser, aService, false);
				loginType = 0;
			} else {
				if (aService != null) {
					ResultInfo result = new ResultInfo();
					result.setCode(-1);
					aService.onNetResult(result);
				}
			}
		} else{
			Log.d(SERVICE_TAG, "User为空");
		}
	}
	
	/** 验证密码 */
	@Override
	public void verifyPassword(String aPassword, NetCallbackService aService) {
		
		// getUser loads the stored user if none is cached, so this works before any login in this
		// process, using whatever token was last saved.
		String session_token = getUser().getSessionToken();

		RequestParams params = new RequestParams();
		params.put("session_token", session_token);
		params.put("password", aPassword);
		HttpRequestHelper.request(context, HttpRequestHelper.TYPE_POST, "https://portal.example/api/users/verify_password", params, aService);
	}
	
	
	/** 保存应用锁密码并开启应用锁 */
	@Override
	public void saveAppLockPassword(String aPwd) {
		SharedPreferences sharedPreferences = SharedPrefsUtils.getPreferences(context, APP_LOCK_PREFS);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(APP_LOCK_KEY_PASSWORD, aPwd);
		// commit writes synchronously before the lock flag is set.
		editor.commit();
		setAppLockEnabled(true);
	}
	
	/** 设置应用锁密码 */
	@Override
	public void setAppLockPassword(String aPwd) {
		saveAppLockPassword(aPwd);
	}
	
	/** 重置密码 */
	@Override
	public void resetPassword(String aPhone, String aCode, String aPassword, NetCallbackService aService) {
		RequestParams params = new RequestParams();
		params.put("password", aPassword);
		params.put("mobile", aPhone);
		params.put("verification_code", aCode);
		HttpRequestHelper.request(context, HttpRequestHelper.TYPE_POST, "https://portal.example/api/users/reset_password", params, aService);
	}
	
	/** 设置应用锁 */
	@Override
	public void setAppLockEnabled(boolean aEnabled) {
		SharedPreferences sharedPreferences = SharedPrefsUtils.getPreferences(context, APP_LOCK_PREFS);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Turning the lock off clears the whole app-lock file, including the saved password.
		// checkAppLockPassword then accepts any input.
		if( aEnabled) editor.putBoolean(APP_LOCK_KEY_OPEN, aEnabled);
		else editor.clear();
		editor.commit();
	}
	
	/** 清除保存的用户 */
	@Override
	public void clearUser() {
		SharedPreferences aMSharedPreferences = SharedPrefsUtils.getPreferences(context, User.PREFS_NAME);
		SharedPreferences.Editor aMLoginSharedEdit = aMSharedPreferences.edit();
		// Wipes every stored user field. The next getUser builds a user with nulls and a user id
		// of 0.
		aMLoginSharedEdit.clear();
		aMLoginSharedEdit.commit();
		currentUser = null;
	}
	
	/**添加登录注册通知类监听*/
	@Override
	public void addLoginNotificationListener(LoginNotificationBackService aNotificationListener) {
		
		// Duplicates are detected by identity, so the same object is never added twice, while
		// equal but distinct objects can both be added.
		for (int i=0;i<loginListeners.size();i++) {
			if(loginListeners.get(i)==aNotificationListener) {
				return;
			}
		}
		
		loginListeners.add(aNotificationListener);
	}
	
	/**移除登录注册通知类监听*/
	@Override
	public void removeLoginNotificationListener(LoginNotificationBackService aNotificationListener) {
		loginListeners.remove(aNotificationListener);
	}
	/** 用于获取更多用户信息 */
	@Override
	public void getUserBrief(User aUser, NetCallbackService aService) {
		
		RequestParams params = new RequestParams();
		// Uses the token and id of the user passed in, not the cached one, and sends the id as
		// text.
		params.put("session_token", aUser.getSessionToken());
		params.put("user_id",""+aUser.getUserId());
		HttpRequestHelper.request(context, HttpRequestHelper.TYPE_GET, "https://portal.example/api/users/get_user_brief", params, aService);
	}
	
	/** 登录逻辑 */
	public void loginWithPassword(User aUser, NetCallbackService aService,boolean f_isFirstLogin){
		
		RequestParams params = new RequestParams();
		params.put("password", aUser.getPassword());
		params.put("username", aUser.getUserName());
		// The developer id, device identifiers and TYPE_DEFAULT are sent with every password
		// login.
		params.put("developer_id", "1001");
		params.put("mac", DeviceUtils.getMacOrPhoneId(context));
		params.put("type", User.TYPE_DEFAULT);
		params.put("udid", DeviceUtils.getUdid(context));
		
		sendSessionRequest(params, aUser, aService, f_isFirstLogin);
	}

	/** 第三方登录逻辑 */
	public void loginWithOpenId(User aUser, NetCallbackService aService,boolean f_isFirstLogin) {
		RequestParams params = new RequestParams();
		params.put("open_id", aUser.getOpenId());
		params.put("nickname", aUser.getNickName());
		// The third-party login always sends the same fixed sns_type value.
		params.put("sns_type", "QQ");
		params.put("developer_id", "1001");
		params.put("mac", DeviceUtils.getMacOrPhoneId(context));
		params.put("type", User.TYPE_DEFAULT);
		params.put("udid",DeviceUtils.getUdid(context));
		
		sendSessionRequest(params, aUser, aService, f_isFirstLogin);
	}
	
	/** 处理登录之后session的返回值 */
	private void sendSessionRequest(RequestParams aParams,final User aUser, final NetCallbackService aService, final boolean f_isFirstLogin) {
		// Wrapping the caller's callback in SessionCallback updates loginMode, sessionValid and
		// the saved user before the caller is told the result.
		HttpRequestHelper.request(context, HttpRequestHelper.TYPE_POST, "https://portal.example/api/sessions/get_session", aParams, new SessionCallback(this, aUser, f_isFirstLogin, aService));
	}
	
	/** 未设置应用锁密码或密码一致时返回true */
	@Override
	public boolean checkAppLockPassword(String aPassword) {
		SharedPreferences sharedPreferences = SharedPrefsUtils.getPreferences(context, APP_LOCK_PREFS);
		String value = sharedPreferences.getString(APP_LOCK_KEY_PASSWORD, "");
		// No stored password counts as a match. With "1234" stored, "1234" returns true, while
		// "123" or null returns false.
		return TextUtils.isEmpty(value) || value.equals(aPassword);
	}
	
	/** 请求找回密码的验证码 */
	@Override
	public void registerByMobile(String aMobile, NetCallbackService aService) {
		//请求手机验证码
		RequestParams params = new RequestParams();
		params.put("mobile", aMobile);
		// Uses the same register endpoint as requestRegisterCode, with findpassword set so the
		// code is for password recovery.
		params.put("findpassword", "yes");
		HttpRequestHelper.request(context, HttpRequestHelper.TYPE_POST, "https://portal.example/api/users/register_user", params, aService);
	}
	
	/** 注册 */
	@Override
	public void registerWithCode(User aUser, String aCode, NetCallbackService aService) {
		RequestParams params = new RequestParams();
		params.put("verification_code", aCode);
		// An empty alias falls back to the user name. An alias of "" with the user name "amy"
		// sends "amy".
		params.put("alias", TextUtils.isEmpty(aUser.getAlias()) ? aUser.getUserName() : aUser.getAlias());
		params.put("password", aUser.getPassword());
		HttpRequestHelper.request(context, HttpRequestHelper.TYPE_POST, "https://portal.example/api/users/register_user_verification", params, aService);
	}

	/** 绑定OpenId */
	@Override
	public void bindQqAccount(String aOpenId, String aNickName, boolean f_forced, NetCallbackService aService) {

		String session_token = getUser().getSessionToken();

		RequestParams params = new RequestParams();
		params.put("session_token", session_token);
		params.put("open_id", aOpenId);
		params.put("nickname", aNickName);
		params.put("sns_type", "QQ");
		// The forced flag is sent as "1" or "0".
		if (f_forced) {
			params.put("forced", "1");
		} else {
			params.put("forced", "0");
		}
		// The MAC address here comes from NetworkUtils, unlike login, which uses
		// DeviceUtils.getMacOrPhoneId.
		params.put("mac", NetworkUtils.getMacAddress());
		params.put("type", User.TYPE_DEFAULT);

		HttpRequestHelper.request(context, HttpRequestHelper.TYPE_POST, "https://portal.example/api/users/add_oauth", params, aService);

	}
	
	/** 获取用户 */
	@Override
	public User getUser() {

		// Built only once per cache lifetime. Missing keys give null, or 0 for user_id, and type
		// is not read from storage.
		if (currentUser == null) {
			currentUser = new User();

			SharedPreferences sharedPreferences = SharedPrefsUtils.getPreferences(context, User.PREFS_NAME);

			String passWord = sharedPreferences.getString("password", null);
			String userName = sharedPreferences.getString("username", null);
			String session_token = sharedPreferences.getString("session_token", null);
			int user_id = sharedPreferences.getInt("user_id", 0);
			String snsType =  sharedPreferences.getString("sns_type", null);
			String openId =  sharedPreferences.getString("open_id", null);
			String nickName =  sharedPreferences.getString("nickname", null);
			String phone =  sharedPreferences.getString("mobile", null);
			String alias = sharedPreferences.getString("alias", null);
			String avatar = sharedPreferences.getString("avatar", null);
			String role = sharedPreferences.getString("role", null);
			 
			
			// Only non-blank values are decrypted, matching saveUser, which encrypts password and
			// openId before storing them.
			if (passWord != null && passWord.trim().length()>0) {
				passWord = CryptoUtils.decrypt(passWord);
			}
			
			if (openId != null && openId.trim().length()>0) {
				openId = CryptoUtils.decrypt(openId);
			}
			
			currentUser.setNickName(nickName);
			currentUser.setOpenId(openId);
			currentUser.setPassword(passWord);
			currentUser.setPhone(phone);
			currentUser.setSessionToken(session_token);
			currentUser.setSnsType(snsType);
			currentUser.setUserId(user_id);
			currentUser.setUserName(userName);
			currentUser.setAlias(alias);
			currentUser.setAvatar(avatar);
			currentUser.setRole(role);
		}
		return currentUser;
	}
	
	/**
	 * 保存用户
	 */
	@Override
	public void saveUser() {
		// A null field is skipped and leaves its stored value untouched, and a user id of 0 is not
		// written. Empty strings are written, which is how clearSession's blanked fields replace
		// stored credentials. type is not saved.
		if (currentUser != null) {
			SharedPreferences.Editor aMLoginSharedEdit = SharedPrefsUtils.beginEdit(context, User.PREFS_NAME);

			String passWord = currentUser.getPassword();
			String userName = currentUser.getUserName();
			String openId = currentUser.getOpenId();
			String phone = currentUser.getPhone();
			String session_token = currentUser.getSessionToken();
			String snsType =  currentUser.getSnsType();
			int user_id = currentUser.getUserId();
			String nickName =  currentUser.getNickName();
			String alias = currentUser.getAlias();
			String avatar = currentUser.getAvatar();
			String role = currentUser.getRole();
			
			if (passWord != null) {
				String temPwd = CryptoUtils.encrypt(passWord);
				aMLoginSharedEdit.putString("password", temPwd);
			}
			if (openId != null) {
				openId = CryptoUtils.encrypt(openId);
				aMLoginSharedEdit.putString("open_id", openId);
			}
			
			if (userName != null) {
				aMLoginSharedEdit.putString("username", userName);
			}
			if (user_id != 0) {
				aMLoginSharedEdit.putInt("user_id", user_id);
			}
			if (session_token != null) {
				aMLoginSharedEdit.putString("session_token", session_token);
			}
			
			if (nickName != null) {
				aMLoginSharedEdit.putString("nickname", nickName);
			}
			if (phone != null) {
				aMLoginSharedEdit.putString("mobile", phone);
			}
			if (snsType != null) {
				aMLoginSharedEdit.putString("sns_type", snsType);
			}
			if (alias != null) {
				aMLoginSharedEdit.putString("alias", alias);
			}
			if (avatar != null) {
				aMLoginSharedEdit.putString("avatar", avatar);
			}
			if (role != null) {
				aMLoginSharedEdit.putString("role", role);
			}
			 
			aMLoginSharedEdit.commit();
			
		}
	}

	/**
	 * 获取住所设置
	 */
	@Override
	public void getDwellingSettings(User aUser, NetCallbackService aService) {
		RequestParams params = new RequestParams();
		params.put("session_token", aUser.getSessionToken());
		HttpRequestHelper.request(context, HttpRequestHelper.TYPE_POST, "https://portal.example/api/dwellings/get_settings", params, aService);
	}

	/** 修改用户信息 */
	@Override
	public void updateUser(User userInfo, String code, NetCallbackService aService) {
		
		// The session token comes from the cached user, while every other field comes from
		// userInfo.
		User aUser = getUser();
		
		RequestParams params = new RequestParams();
		params.put("session_token", aUser.getSessionToken());
		params.put("username", userInfo.getUserName());
		params.put("password", userInfo.getPassword());
		params.put("mobile",userInfo.getPhone());
		params.put("avatar", userInfo.getAvatar());
		params.put("alias", userInfo.getAlias());
		params.put("nickname",userInfo.getNickName());
		params.put("code",code);
		HttpRequestHelper.request(context, HttpRequestHelper.TYPE_POST, "https://portal.example/api/users/update_user", params, aService);
	}
	
	/**修改密码 */
	@Override
	public void updatePassword(User userInfo, NetCallbackService aService) {
		RequestParams params = new RequestParams();
		// Posts to the same endpoint as updateUser but sends only the token and the new password.
		params.put("session_token", getUser().getSessionToken());
		params.put("password", userInfo.getPassword());
		
		HttpRequestHelper.request(context, HttpRequestHelper.TYPE_POST,
				"https://portal.example/api/users/update_user", params, aService);
	}
	
	/** 被踢下线 */
	@Override
	public void forceDisconnect() {
		RequestParams params = new RequestParams();
		params.put("session_token", getUser().getSessionToken());
		params.put("udid", DeviceUtils.getUdid(BaseApplication.getInstance()));
		// Sends no callback, so the response is not handled.
		HttpRequestHelper.request(context, HttpRequestHelper.TYPE_POST, "https://portal.example/api/sessions/force_disconnect", params, null);
	}

	/** 请求头像 */
	@Override
	public void fetchAvatars(NetCallbackService aService) {
		RequestParams params = new RequestParams();
		params.put("session_token", getUser().getSessionToken());
		HttpRequestHelper.request(context, HttpRequestHelper.TYPE_POST, "https://portal.example/api/users/get_avatars", params, aService);
	}
	
	/** 获取模式 */
	@Override
	public int getMode() {
		// Returns 0 (guest) until a session response sets another value.
		return loginMode;
	}
	
	@Override
	public boolean isAppLockOpen() {
		// Returns false when the flag was never set or the app-lock file was cleared.
		return SharedPrefsUtils.getPreferences(context, APP_LOCK_PREFS).getBoolean(APP_LOCK_KEY_OPEN, false);
	}
	
	@Override
	public boolean isSessionValid() {
		return sessionValid;
	}

	@Override
	public void resetAppLock() {
		// Order matters here: the session is cleared first, then the app-lock password and flag
		// are wiped, then every activity is replaced by the login screen.
		clearSession();
		SharedPrefsUtils.getPreferences(context, APP_LOCK_PREFS).edit().clear().commit();
		navigateToLogin();
	}

	public void onEventMainThread(StringHolder holder) {
		//处理被其他设备登录的情况
		if(getMode() == MODE_PREVIEW ) return;
		// Any id other than this device's udid triggers a logout. Preview mode is skipped above.
		if(!DeviceUtils.getUdid(context).equals(holder.getValue())) {
			clearSession();
			showPasswordChangedDialog("下线通知");
		}
	}

	/**
	 * Reacts to every Marker, in preview mode too, by clearing the session and showing the
	 * password-change dialog.
	 */
	public void onEventMainThread(Marker marker) {
		clearSession();
		showPasswordChangedDialog("密码修改通知");
	}
	
	/**
	 * Package-private so that LogoutDialogListener can call it. All tracked activities are
	 * finished before the login activity starts in a new task stack.
	 */
	final void navigateToLogin() {
		ActivityStack.finishAll();
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		Intent nextIntent = new Intent(context, ChooseLoginActivity.class);
		stackBuilder.addNextIntent(nextIntent);
		stackBuilder.startActivities();
	}
	
	/**
	 * The mode and validity flags are reset first. The UserChangedEvent carries the same User
	 * object that is blanked next, so readers may see either state. The session token, user id and
	 * phone are kept, which lets the end-session request below still send the token. The user name
	 * is blanked only when loginType is 0.
	 */
	private void clearSession() {
		sessionValid = false;
		loginMode = MODE_GUEST;

		User aUser = getUser();
		de.greenrobot.event.EventBus.getDefault().post(new UserChangedEvent(aUser));
		
		if (getLoginType() == 0) {
			aUser.setUserName("");
		}
		aUser.setOpenId("");
		aUser.setPassword("");
		aUser.setNickName("");
		aUser.setAlias("");
		aUser.setAvatar("");
		saveUser();

		((UserBeanService) ServiceManagerHolder.getInstance().getServiceManager().getService(UserBeanService.TAG)).clearUsers();

		((ChatMessageService) ServiceManagerHolder.getInstance().getServiceManager().getService(ChatMessageService.TAG)).clearAllMessages();

		//调用API清理服务端的有关信息；
		String url = "https://portal.example/api/sessions/end_session";
		// getUser returns the cached object, whose token was left intact above.
		url = url + "?session_token=" + getUser().getSessionToken();
		// Fire-and-forget: the request has no parameters object and no callback.
		HttpRequestHelper.request(context, HttpRequestHelper.TYPE_QUERY, url, null, null);

		ProfilesNotifierManager.hide();
	}
	
	private void showPasswordChangedDialog(String title) {
		BaseActivity activity = ActivityStack.getTopActivity();
		// With no tracked activity, no dialog is shown, although the session has already been
		// cleared.
		if(activity != null) {
			MessageDialog dialog = new MessageDialog(activity);
			dialog.hideCancelButton();
			dialog.setTitleText(title);
			dialog.hideCancelButton();
			dialog.setMessageRes(R.string.tips_dialog_password_change);
			// The dialog cannot be dismissed with the back key, so confirm is the only way out,
			// and confirm goes to the login screen.
			dialog.setCancelable(false);
			dialog.setButtonListener(new LogoutDialogListener(this));
			dialog.show();
		}
	}
	
	private int getLoginType() {
		return this.loginType;
	}
}
