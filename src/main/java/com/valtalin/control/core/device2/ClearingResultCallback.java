/*
 * Wraps a ResultCallback so that each outcome first clears the manager's scanTask and then
 * forwards once to the wrapped listener before dropping it.
 */
package com.valtalin.control.core.device2;

import java.util.List;

/**
 * Allow remove resource bound to DeviceManager or others.
 */
class ClearingResultCallback implements ResultCallback {

	final DeviceManager manager;
	private ResultCallback listener;

	public ClearingResultCallback(DeviceManager manager, ResultCallback listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void onFailure() {
		manager.scanTask = null;
		if (null != listener) {
			listener.onFailure();
		}
		// Nulling the listener means a second outcome on this wrapper only clears scanTask again.
		listener = null;
	}

	@Override
	public void onSuccess(List resultList) {
		manager.scanTask = null;
		if (null != listener) {
			listener.onSuccess(resultList);
		}
		listener = null;
	}

	@Override
	public void onCancel() {
		manager.scanTask = null;
		if (null != listener) {
			listener.onCancel();
		}
		listener = null;
	}

}
