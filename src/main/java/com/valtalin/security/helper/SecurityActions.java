/*
 * String constants naming security list requests, status updates, status get and set,
 * notifications, and the security service.
 */
package com.valtalin.security.helper;

public interface SecurityActions {
	
	public static final String ACTION_REQUEST_SECURITY_LIST = "Request_Security_List";
	
	public static final String ACTION_SECURITY_STATUS_UPDATE = "Security_Status_Update";
	
	public static final String ACTION_SET_SECURITY_STATUS = "Security_Set_Status";
	
	public static final String ACTION_SECURITY_NOTIFY = "Security_Notify";
	
	/**
	 * Same text as SecurityConstants.TYPE_SECURITY, which the parser compares with a message's
	 * Type.
	 */
	public static final String SERVICE_SECURITY = "SECURITY";
	
	public static final String ACTION_GET_SECURITY_STATUS = "Security_Get_Status";
}
