/*
 * On confirm, dismisses the prompt and queues the stored download URL with the system
 * DownloadManager; cancel only dismisses.
 */
package com.telvorix.main.activity;

import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.net.Uri;

import com.telvorix.base.widget.DialogClickListener;
import com.telvorix.base.widget.MessageDialog;

class SettingDownloadDialogListener implements DialogClickListener {

	final SettingActivity activity;

	SettingDownloadDialogListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(MessageDialog dialog) {
		dialog.dismiss();
	}

	@Override
	public void onConfirm(MessageDialog dialog) {
		dialog.dismiss();
		DownloadManager manager = (DownloadManager) activity
				.getSystemService(Context.DOWNLOAD_SERVICE);
		String url = activity.settingService.getDownloadUrl();
		// With no stored URL the dialog still closes, but nothing is downloaded and no message is
		// shown.
		if (url != null) {
			Request request = new Request(Uri.parse(url));
			// Either mobile data or Wi-Fi may carry the download, and its notification and
			// Downloads entry stay visible.
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
					| DownloadManager.Request.NETWORK_WIFI);
			request.setTitle("智慧优乐");
			request.setVisibleInDownloadsUi(true);
			request.setNotificationVisibility(Request.VISIBILITY_VISIBLE);
			// With a null type, MainBaseLine.apk goes straight into the app's external files
			// directory.
			request.setDestinationInExternalFilesDir(activity, null,
					"MainBaseLine.apk");
			manager.enqueue(request);
		}

	}
}
