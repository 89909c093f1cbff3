/*
 * Cancel button of the pairing dialog: it finishes the scanning activity, reached through the scan
 * listener, without pairing.
 */
package com.telvorix.scanqr.code;

import android.view.View;

/**
 * 取消配对
 * 
 */
class CancelPairingListener implements View.OnClickListener {

	final ScanResultListener	listener;

	CancelPairingListener(final ScanResultListener scanResultListener) {
		this.listener = scanResultListener;
	}

	@Override
	public void onClick(View v) {
		listener.activity.finish();
	}
}
