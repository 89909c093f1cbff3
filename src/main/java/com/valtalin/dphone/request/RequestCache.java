/*
 * Builds each request lazily through RequestBuilder and keeps it in a map keyed by RequestType, so
 * every later call returns the same JSONObject instance. Any change a caller makes to that object
 * carries into later requests.
 */
package com.valtalin.dphone.request;

import java.util.EnumMap;

import com.valtalin.dphone.protocol.RequestBuilder;

import org.json.JSONObject;

public class RequestCache {
	@SuppressWarnings("unchecked")
	private static EnumMap cache = new EnumMap(RequestType.class);
	
	public static JSONObject getRequest(RequestType type) {
		JSONObject request = null;
		
		if (cache != null) {
			request = (JSONObject) cache.get(type);
		}
		// Only the first call per type builds the request. All five types have a case, so the
		// result is non-null.
		if (request == null) {
			switch (type) {
			case QUERY_STATE: {
				request = RequestBuilder.queryStateRequest();
				cache.put(type, request);
				break;
			}
			
			case CALL_MANAGE: {
				request = RequestBuilder.callManageRequest();
				cache.put(type, request);
				break;
			}
			
			case ACCEPT_CALL: {
				request = RequestBuilder.acceptCallRequest();
				cache.put(type, request);
				break;
			}
			
			case TERMINATE: {
				request = RequestBuilder.terminateRequest();
				cache.put(type, request);
				break;
			}
			
			case OPENDOOR: {
				request = RequestBuilder.openDoorRequest();
				cache.put(type, request);
				break;
			}
			
			default:
				break;
			}
		}
		
		return request;
	}
}
