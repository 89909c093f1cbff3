/*
 * Finishes the scanning activity when run; finishAfterDelay posts it to run 1500 ms later.
 */
package com.telvorix.scanqr.code;

/**
 * 延时关闭扫码界面
 */
class FinishRunnable implements Runnable {

	final ScanningActivity	activity;

	FinishRunnable(final ScanningActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
