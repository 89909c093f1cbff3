/*
 * Runnable that shows the success warning toast once the alarm deletion succeeds.
 */
package com.valtalin.surveillance;

class DeleteAlarmsSuccessToast implements Runnable {
	final DeleteAlarmsCallback parent;

	DeleteAlarmsSuccessToast(DeleteAlarmsCallback parent) {this.parent = parent;}

	@Override
	public void run() {
		parent.helper.activity.showWarningToast("删除警报成功");
	}
}
