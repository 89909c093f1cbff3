/*
 * Runnable showing the same disable-failed info toast through the callback's activity.
 */
package com.valtalin.surveillance;

class DisableFailToast implements Runnable {
	final DisableSurveillanceCallback parent;

	DisableFailToast(DisableSurveillanceCallback parent) {this.parent = parent;}

	@Override
	public void run() {
		parent.helper.activity.showInfoToast("禁用入户视频警报失败");
	}
}
