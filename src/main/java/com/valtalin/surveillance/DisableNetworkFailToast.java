/*
 * Runnable showing the disable-failed toast that asks the user to check the network.
 */
package com.valtalin.surveillance;

class DisableNetworkFailToast implements Runnable {
	final DisableSurveillanceCallback parent;

	DisableNetworkFailToast(DisableSurveillanceCallback parent) {this.parent = parent;}

	@Override
	public void run() {
		parent.helper.activity.showInfoToast("禁用入户视频警报失败，请检查网络");
	}
}
