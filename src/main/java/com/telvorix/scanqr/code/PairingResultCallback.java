/*
 * Receives the result of the QR-code occupant request made by pairHouse. Both the response path
 * and the failure path dismiss the progress dialog and the pairing dialog. Success opens
 * GetConfActivity and finishes at once. An error response or a network failure shows a toast and
 * closes the screen through finishAfterDelay.
 */
package com.telvorix.scanqr.code;

import android.content.Intent;
import android.util.Log;

import com.valtalin.control.core.QrOccupantCallback;
import com.valtalin.control.core.device2.ApiResponse;
import com.telvorix.main.activity.GetConfActivity;

/**
 * 配对结果回调
 * 
 */
class PairingResultCallback implements QrOccupantCallback {

	final ScanningActivity	activity;

	PairingResultCallback(final ScanningActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ApiResponse response) {
		// progressDialog is dismissed but its field stays set; pairHouse dismisses it again before
		// it creates a new one.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		if (activity.pairingDialog != null) {
			activity.pairingDialog.dismiss();
			activity.pairingDialog = null;
		}
		// On success the screen finishes at once; on error it closes after finishAfterDelay's delay
		// so the toast stays visible.
		if (response.isSuccess()) {
			Log.d("success", "startActivity GetConfActivity");
			final Intent intent = new Intent(activity, GetConfActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else {
			// Code 10018 gets a warning toast of its own; every other error code gets the generic
			// retry message.
			switch (response.getResCode()) {
			case 10018: // 当前用户已经和该房间配对
				activity.showWarningToast("当前用户已经和该房间配对，无须再次配对.");
				activity.finishAfterDelay();
				break;
			default:
				activity.showInfoToast("配对的过程中，出现错误，请再次尝试.");
				activity.finishAfterDelay();
				break;
			}
		}
	}

	@Override
	public void onFailure(Throwable t, String message) {
		if (activity.pairingDialog != null) {
			activity.pairingDialog.dismiss();
			activity.pairingDialog = null;
		}
		activity.showInfoToast("配对失败，请检查网络");
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		activity.finishAfterDelay();
	}
}
