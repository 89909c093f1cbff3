/*
 * Holds string keys and values for the surveillance module: broadcast actions and intent extras
 * used by AlarmBroadcaster, and JSON keys and values used to build and read alarm protocol
 * messages. Sender and receiver must use the same constant, because a mismatch shows up only as a
 * missing extra or field.
 */
package com.valtalin.surveillance.utils;

public interface SurveillanceConstants {
	public static final String SURVEILLANCE_CONFIG_ACTION = "SURVEILLANCE_CONFIG";
	public static final String SURVEILLANCE_TYPE = "surveillance";
	public static final String NAV_TO_SURVEILLANCE_ACTION = "nav_to_surveillance";
	/**
	 * This action carries a Parcelable list under EXTRA_MESSAGE_LIST; DELETE_ALARMS_ACTION carries
	 * a String array under EXTRA_ALARM_IDS and, from one sender, a boolean under EXTRA_LOCAL_USER.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "surveillance_message_received";
	public static final String EXTRA_MESSAGE_LIST = "extra_message_list";
	public static final String DELETE_ALARMS_ACTION = "delete_alarms";
	public static final String EXTRA_ALARM_IDS = "alarm_ids";
	public static final String EXTRA_LOCAL_USER = "local_user";
	public static final String ERR_KEY = "err";
    /** value type: String*/
    public static final String SIZE_KEY = "size";
	public static final String COMMIT_KEY = "commit";
	public static final String OPERATION_KEY = "operation";
    /** value type: String*/
	public static final String ALARM_ID_KEY = "alarm_id";
	public static final String ADD_OPERATION = "add";
	public static final String DELETE_OPERATION = "delete";
	public static final String RESULT_KEY = "result";
	public static final String COMMITS_KEY = "commits";
	public static final String ALARMS_KEY = "alarms";
	public static final String ERROR_MESSAGE_KEY = "error_message";
	public static final String OK_RESULT = "ok";
	public static final String ERROR_RESULT = "error";
	public static final String REQUEST_KEY = "request";
    /** value type: long*/
    public static final String CURRENT_COMMIT_KEY = "currentcommit";
    /** value type: int*/
    public static final String PIC_INDEX_KEY = "pic_index";
    /**
     * Has the same text as EXTRA_ALARM_IDS but names the JSON array in the delete request, not the
     * intent extra.
     */
    public static final String ALARM_IDS_KEY = "alarm_ids";

	public static final String ONOFF_RECORDS_KEY = "onoff_records";
	public static final String STATUS_KEY = "status";
	public static final String ON_VALUE = "on";
	public static final String OFF_VALUE = "off";
	public static final String BODY_KEY = "body";
    public static final String NEW_ALARM_POPUP_ACTION = "new_alarm_popup";
    public static final String EVENT_KEY = "event";
    public static final String MSG_KEY = "msg";
    public static final String SUB_TYPE_KEY = "SubType";
    /**
     * Has the same text as DbConstants.NEW_ALARM_ACTION.
     */
    public static final String NEW_ALARM_SUBTYPE = "newalarm";
    public static final String NEW_INTRU_SUBTYPE = "newintru";
}
