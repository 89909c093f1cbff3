/*
 * Runnable that shows the network-failure toast after a delete-alarms request errors.
 */
package com.valtalin.surveillance;

class DeleteAlarmsErrorToast implements Runnable {
	final DeleteAlarmsCallback parent;

	DeleteAlarmsErrorToast(DeleteAlarmsCallback parent) {this.parent = parent;}

	@Override
	public void run() {
		parent.helper.activity.showInfoToast("删除警报失败，请检查网络");
	}
}
