package com.valtalin.control.ui.setting.service;

/**
 * Reports the result of commitSettings. onFailure runs when no home session is current.
 */
public interface ConfigCallback {
	public void onSuccess();

	public void onFailure();
}
