/*
 * Holds one user's account fields as plain strings plus a numeric id, and fills them from server
 * JSON. UserServiceImpl saves them to and loads them from the preferences file named by
 * PREFS_NAME. Both static apply methods change only the fields whose keys are present, so keys
 * that are absent leave earlier values in place. A JSON parse error stops the update partway, and
 * fields set before the error stay changed.
 */
package com.telvorix.user.service;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息
 *
 */
public class User{
	
	/** 用户信息存储文件名 */
	public static final String PREFS_NAME = "user" ;

	/**
	 * Tag for the log line written when applyFullFields cannot parse its input.
	 */
	private static final String LOG_TAG = "USER";
	
	/**
	 * Sent as the "type" parameter by the login and account-binding requests.
	 */
	public static final String TYPE_DEFAULT = "1";

	private String password;
	public String getPassword() {
		return password;
	}
	public void setPassword(String aPassword) {
		password = aPassword;
	}
	
	private String userName;
	public void setUserName(String aUserName) {
		userName = aUserName;
	}
	public String getUserName() {
		return userName;
	}

	/** 提供登录人身份的标识 */
	private String sessionToken;
	public String getSessionToken() {
		return sessionToken;
	}
	public void setSessionToken(String aSessionToken) {
		sessionToken = aSessionToken;
	}

	private int userId;
	public int getUserId() {
		return userId;
	}
	public void setUserId(int aUserId) {
		userId = aUserId;
	}

	
	/** 用户类型 */
	private String type;
	
	/** 第三方登录时候 */
	private String openId;
	private String nickName;
	private String snsType;
	
	private String phone;

	public void setType(String type) {
		this.type = type;
	}
	public String getType() {
		return type;
	}

	public void setOpenId(String aOpenId) {
		openId = aOpenId;
	}
	public void setNickName(String aNickName) {
		nickName = aNickName;
	}
	public void setSnsType(String aSnsType) {
		snsType = aSnsType;
	}

	public String getOpenId() {
		return openId;
	}
	public String getNickName() {
		return nickName;
	}
	public String getSnsType() {
		return snsType;
	}
	public void setPhone(String aPhone) {
		this.phone = aPhone;
	}
	
	public String getPhone() {
		return phone;
	}
	/** 头像 */
	private String avatar;
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	
	public String getAvatar() {
		return avatar;
	}
	/** 别名 */
	private String alias;

	public void setAlias(String alias) {
		this.alias = alias;
	}
	public String getAlias() {
		return alias;
	}
	
	/** 用户身份 */
	private String role;

	public void setRole(String role) {
		this.role = role;
	}
	public String getRole() {
		return role;
	}

	@Override
	public String toString() {
		return "User [passWord=" + password + ", userName=" + userName
				+ ", session_token=" + sessionToken + ", user_id=" + userId
				+ ", type=" + type + ", openId=" + openId + ", nickName="
				+ nickName + ", snsType=" + snsType + ", phone=" + phone
				+ ", avatar=" + avatar + ", alias=" + alias + "]";
	}
	
	/** 更新用户的基础信息 */
	public static void applyBasicFields(User user, String aJSONString) {
		// A null user or null string returns without parsing. Only mobile, alias, avatar and role
		// are read; a parse error is printed and the method returns.
		if(user == null) return;
		if (aJSONString == null) return;
		try {
			JSONObject jsonObject = new JSONObject(aJSONString);
			
			if(jsonObject.has("mobile")) {
				user.setPhone(jsonObject.getString("mobile"));
			}
			if(jsonObject.has("alias")) {
				user.setAlias(jsonObject.getString("alias"));
			}
			if(jsonObject.has("avatar")) {
				user.setAvatar(jsonObject.getString("avatar"));
			}
			if(jsonObject.has("role")) {
				user.setRole(jsonObject.getString("role"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**登陆成功后,虽生成了本地User,但本地User的属性需要再赋值 */
	public static void applyFullFields(User aUser,String aJson) {
		// A null user returns without parsing. Fields are read from the JSON string, and getString
		// also turns numbers into text, so {"user_id": 42} gives "42" and then 42. A user_id that
		// is not numeric makes parseInt throw NumberFormatException, which this method does not
		// catch.
		if (aUser != null) {
			try {
				JSONObject object = new JSONObject(aJson);
				if (object.has("session_token")) {
					String sessionToken = object.getString("session_token");
					aUser.setSessionToken(sessionToken);
				}
				if (object.has("user_id")) {
					String userId = object.getString("user_id");
					aUser.setUserId(Integer.parseInt(userId));
				}
				if (object.has("username")) {
					String userName = object.getString("username");
					aUser.setUserName(userName);
				}
				if (object.has("type")) {
					String type = object.getString("type");
					aUser.setType(type);
				}
				if (object.has("password")) {
					String password = object.getString("password");
					aUser.setPassword(password);
				}
				if (object.has("thirdparty")) {
					JSONArray thirdParty = object.getJSONArray("thirdparty");
					// Each thirdparty entry overwrites the same three fields. With several
					// entries, the last one that has a key sets that field.
					for (int i = 0; i < thirdParty.length(); i++) {
						JSONObject jObject = thirdParty.getJSONObject(i);
						if (jObject.has("sns_type")) {
							String snsType = jObject.getString("sns_type");
							aUser.setSnsType(snsType);
						}
						if (jObject.has("open_id")) {
							String openId = jObject.getString("open_id");
							aUser.setOpenId(openId);
						}
						if (jObject.has("nickname")) {
							String nickName = jObject.getString("nickname");
							aUser.setNickName(nickName);
						}

					}
				}
			} catch (JSONException e) {
				Log.d(LOG_TAG, "设置User属性时,传入的字符串有误");
			}
		}
	}
}
