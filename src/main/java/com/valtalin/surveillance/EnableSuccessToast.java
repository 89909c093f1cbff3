/*
 * Runnable showing the success warning toast after the entry video alarm is enabled.
 */
package com.valtalin.surveillance;

class EnableSuccessToast implements Runnable {
	final EnableSurveillanceCallback parent;

	EnableSuccessToast(EnableSurveillanceCallback parent) {this.parent = parent;}

	@Override
	public void run() {
		parent.helper.activity.showWarningToast("启用入户视频警报成功");
	}
}
