package com.valtalin.control.ui.setting.service;

/**
 * Reports the result of commitSettings. Neither method runs when no home session is current.
 */
public interface ConfigCallback {
	public void onSuccess();

	public void onFailure();
}
