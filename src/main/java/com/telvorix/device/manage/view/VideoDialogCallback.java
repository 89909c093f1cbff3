/*
 * Reacts to the player's login outcome: success shows a toast, and failure shows the returned
 * message and closes the dialog.
 */
package com.telvorix.device.manage.view;

import android.widget.Toast;

import com.valtalin.surveillance.view.LoginCallback;

class VideoDialogCallback implements LoginCallback {
	final VideoDialog dialog;

	VideoDialogCallback(VideoDialog videodialog) {
		dialog = videodialog;
	}

	public void onLoginFailed(String s) {
		Toast.makeText(dialog.getContext(), s, Toast.LENGTH_SHORT).show();
		// dismiss, unlike cancel, does not call VideoDialog.onCancel.
		dialog.dismiss();
	}

	public void onLoginSuccess() {
		Toast.makeText(dialog.getContext(), "测试成功", Toast.LENGTH_SHORT).show();
	}
}
