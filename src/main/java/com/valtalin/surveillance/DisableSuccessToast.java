/*
 * Runnable showing the success warning toast after the entry video alarm is disabled.
 */
package com.valtalin.surveillance;

class DisableSuccessToast implements Runnable {
	final DisableSurveillanceCallback parent;

	DisableSuccessToast(DisableSurveillanceCallback parent) {this.parent = parent;}

	@Override
	public void run() {
		parent.helper.activity.showWarningToast("禁用入户视频警报成功");
	}
}
