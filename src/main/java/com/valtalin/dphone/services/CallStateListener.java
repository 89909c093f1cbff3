/*
 * Deprecated callback for remote call-state changes; DPhoneService announces changes by broadcast
 * instead.
 */
package com.valtalin.dphone.services;

import com.valtalin.dphone.protocol.CallState;

@Deprecated
public interface CallStateListener {

	/**
	 * 正常状态变迁
	 * @param state
	 */
	@Deprecated
	public abstract void onCallStateChanged(CallState state);
}
