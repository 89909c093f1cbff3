/*
 * Receives exception reports from the Hikvision SDK on behalf of a player controller and discards
 * them.
 */
package com.valtalin.hkvisionsurverillance;

import com.hikvision.netsdk.ExceptionCallBack;

// Hikvision SDK callback; intentionally does nothing.
class HkNoopCallback implements ExceptionCallBack {
	final HkPlayerController outer;

	HkNoopCallback(HkPlayerController outer) {
		this.outer = outer;
	}
	
	/**
	 * The exception type, user ID and handle are all ignored here.
	 */
	@Override
	public void fExceptionCallBack(int type, int userId, int handle) {
	}

}
