/*
 * Picks the SecurityStore for a message type string and returns null for any other type, including
 * null, so callers must check before calling save.
 */
package com.valtalin.security.handler;

import com.valtalin.security.storage.SecurityStore;

public class HandlerFactory {

	public static SecurityStore createHandler(String type) {
		SecurityStore security = null;
		if("Security_Status_Update".equals(type)) {
			security = new SecurityStatusUpdateHandler();
		} else if ("SECURITY".equals(type)) {
			security = new SecurityMessageHandler();
		} else if ("SECURITY_STAUTS_HISTORY".equals(type)) {
			security = new OperatorHistoryHandler();
		}
		return security;
	}
}
