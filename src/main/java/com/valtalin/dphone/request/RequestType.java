/*
 * The request kinds that RequestCache knows how to build and cache.
 */
package com.valtalin.dphone.request;

public enum RequestType {
	QUERY_STATE, 
	CALL_MANAGE, 
	ACCEPT_CALL, 
	TERMINATE, 
	OPENDOOR;
	
}
