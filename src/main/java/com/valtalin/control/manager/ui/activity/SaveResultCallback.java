/*
 * Reports the outcome of a save. Success shows a message and closes the screen shortly after;
 * failure shows a message and leaves the screen open.
 */
package com.valtalin.control.manager.ui.activity;

import com.valtalin.control.ui.setting.service.ConfigCallback;

class SaveResultCallback implements ConfigCallback {
	final SaveClickListener listener;

	SaveResultCallback(SaveClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess() {
		listener.activity.showWarningToast("操作保存成功");
		// The finish is posted 500 ms after the toast instead of running at once, and it runs on
		// the save view's handler.
		listener.activity.saveView.postDelayed(new DelayedFinishRunnable(this),
				500);
	}

	@Override
	public void onFailure() {
		listener.activity.showInfoToast("操作保存失败");
	}

}
