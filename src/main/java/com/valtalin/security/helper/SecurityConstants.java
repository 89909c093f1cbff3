/*
 * Shared constants for the security module: message type names the parser checks, intent actions
 * and extras, the preferences file name and key prefixes, config and module names, and two level
 * numbers.
 */
package com.valtalin.security.helper;

public class SecurityConstants {

	public static final String TYPE_SECURITY = "SECURITY";
	
	/**
	 * parseOperatorHistoryList compares this with the Type field, ignoring case, so it must match
	 * exactly what senders put in that field.
	 */
	public static final String TYPE_SECURITY_STATUS_HISTORY = "SECURITY_STAUTS_HISTORY";
	
	public static final String ACTION_UPDATE_DEFENCE_AREA = "update_defence_area";	
	public static final String EXTRA_AREA_DATA = "area_data";
	public static final String EXTRA_BASE_PATH = "base_path";
	
	public static final String ACTION_NEW_SECURITY_MESSAGE = "new_security_message";
	
	public static final String EXTRA_SECURITY_DATA = "security_data";
	
	public static final String PREFERENCES_NAME = "security_preferences";
	
	/**
	 * Each prefix is joined with a house id to form a preference key, e.g. house id 12 gives
	 * house_12, pwd_house_12 and pref_background_12.
	 */
	public static final String HOUSE_PREFIX = "house_";
	public static final String PWD_HOUSE_PREFIX = "pwd_house_";
	public static final String BACKGROUND_PREFIX = "pref_background_";
	
	public static final String CONFIG_SECURITY = "SECURITY_CONFIG";
	public static final String MODULE_SECURITY = "security";
	public static final String KEY_BODY = "body";
	public static final String STATUS_SUCCESS = "Success";
	
	public static final String ACTION_NAV_TO_SECURITY = "nav_to_security_activity";
	
	
	public static final String ACTION_NEW_SECURITY_ARRIVED = "ACTION_NEW_SECURITY_ARRIVER";
	
	public static final String EXTRA_SECURITY_TYPE = "security_type";
	
	public static final int LEVEL_ONE = 1;
	public static final int LEVEL_TWO = 2;
	
	/**
	 * Used together as action and extra by SecurityBroadcaster.broadcastNewMessages.
	 */
	public static final String ACTION_NEW_MESSAGE_RECEIVED = "security_new_message_received";
	public static final String EXTRA_MESSAGE_LIST = "security_message_list";
	public static final String KEY_STATUS = "Status";
}
