/*
 * Runnable showing the same enable-failed info toast through the callback's activity.
 */
package com.valtalin.surveillance;

class EnableFailToast implements Runnable {
	final EnableSurveillanceCallback parent;

	EnableFailToast(EnableSurveillanceCallback parent) {this.parent = parent;}

	@Override
	public void run() {
		parent.helper.activity.showInfoToast("启用入户视频警报失败");
	}
}
