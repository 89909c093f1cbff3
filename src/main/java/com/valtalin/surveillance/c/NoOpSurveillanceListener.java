/*
 * Implements every SurveillanceListener callback as an empty method, for callers that need a
 * listener but want no events recorded.
 */
package com.valtalin.surveillance.c;

/**
 * 空实现方式。
 * @see SurveillanceListener
 * 
 */
public class NoOpSurveillanceListener implements SurveillanceListener {

	@Override
	public void onEnterUi() {

	}

	@Override
	public void onDeleteItem(String deviceId) {

	}

	@Override
	public void onLivefeedStart(DeviceInfo deviceInfo) {

	}

	@Override
	public void onExitUi() {

	}

	@Override
	public void onDeleteItemFromList(String deviceId) {

	}

	@Override
	public void onLivefeedStop(DeviceInfo deviceInfo) {

	}

	@Override
	public void onDeleteAll() {

	}

	@Override
	public void onEnable() {

	}

	@Override
	public void onDisable() {

	}

}
