/*
 * Shared QQ constants: the app id and key, plus the string keys used for action, invite, return
 * code, message and result values.
 */
package com.valtalin.qq;

public class QqConstants
{
	/**
	 * Not final, unlike the rest; QQbundlingActivity copies it into a field when constructed, so a
	 * change only reaches activities created afterwards.
	 */
	public static String appId 			= "YOUR_QQ_APP_ID";
	public static final String appKeyHash="YOUR_QQ_APP_KEY";
	public static final String actionKey = "action";
    public static final String inviteKey = "invite";
    public static final String retKey = "ret";
    public static final String msgKey = "msg";
    public static final String resultKey = "result";
}
