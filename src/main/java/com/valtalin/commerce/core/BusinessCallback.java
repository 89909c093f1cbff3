/*
 * No-argument callback that only reports whether a business operation succeeded or failed.
 */
package com.valtalin.commerce.core;

public interface BusinessCallback {
	public void onSuccess();
	public void onFailure();
}
