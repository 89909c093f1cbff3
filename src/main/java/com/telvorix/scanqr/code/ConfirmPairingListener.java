/*
 * Confirm button of the pairing dialog: it passes the query parameters parsed from the scanned
 * code to pairHouse, which reads their data entry.
 */
package com.telvorix.scanqr.code;

import android.view.View;

import java.util.Map;

/**
 * 确认配对
 * 
 * 
 */
class ConfirmPairingListener implements View.OnClickListener {

	final ScanResultListener	listener;
	final Map					pairingData;

	ConfirmPairingListener(final ScanResultListener scanResultListener, final Map pairingData) {
		this.listener = scanResultListener;
		this.pairingData = pairingData;
	}

	@Override
	public void onClick(View v) {
		listener.activity.pairHouse(pairingData);
	}
}
