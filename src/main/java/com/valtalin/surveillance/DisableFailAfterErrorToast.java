/*
 * Runnable showing the failure toast for disabling the entry video alarm, through the callback's
 * activity.
 */
package com.valtalin.surveillance;

class DisableFailAfterErrorToast implements Runnable {
	final DisableSurveillanceCallback parent;

	DisableFailAfterErrorToast(DisableSurveillanceCallback parent) {this.parent = parent;}

	@Override
	public void run() {
		parent.helper.activity.showInfoToast("禁用入户视频警报失败");
	}
}
