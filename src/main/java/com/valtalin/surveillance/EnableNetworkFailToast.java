/*
 * Runnable showing the enable-failed toast that asks the user to check the network.
 */
package com.valtalin.surveillance;

class EnableNetworkFailToast implements Runnable {
	final EnableSurveillanceCallback parent;

	EnableNetworkFailToast(EnableSurveillanceCallback parent) {this.parent = parent;}

	@Override
	public void run() {
		parent.helper.activity.showInfoToast("启用入户视频警报失败，请检查网络");
	}
}
