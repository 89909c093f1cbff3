/*
 * Runnable showing the failure toast for enabling the entry video alarm, through the callback's
 * activity.
 */
package com.valtalin.surveillance;

class EnableFailAfterErrorToast implements Runnable {
	final EnableSurveillanceCallback parent;

	EnableFailAfterErrorToast(EnableSurveillanceCallback parent) {this.parent = parent;}

	@Override
	public void run() {
		parent.helper.activity.showInfoToast("启用入户视频警报失败");
	}
}
