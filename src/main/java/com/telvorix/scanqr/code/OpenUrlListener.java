/*
 * Confirm button of the open-URL dialog: it closes the dialog, finishes the scanner and opens the
 * scanned link with a view intent.
 */
package com.telvorix.scanqr.code;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valtalin.surveillance.dialog.GeneralDialog;

/**
 * 打开网页监听器
 * 
 * 
 */
class OpenUrlListener implements View.OnClickListener {

	final ScanningActivity	activity;
	final GeneralDialog		dialog;
	final String			url;

	OpenUrlListener(final ScanningActivity activity, final GeneralDialog dlg, final String url) {
		this.activity = activity;
		this.dialog = dlg;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
		Intent it = new Intent();
		it.setAction(Intent.ACTION_VIEW);
		it.setData(Uri.parse(url));
		activity.startActivity(it);
	}
}
