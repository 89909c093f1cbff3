/*
 * Refresh button of the QR popup: it reloads the current house's QR code and lets QrCodeCallback
 * draw it into the stored image view.
 */
package com.telvorix.family.activity;

import android.view.View;
import android.widget.ImageView;

class QrCodeClickListener implements View.OnClickListener {
	final FamilyActivity activity;

	final ImageView imageView;

	QrCodeClickListener(FamilyActivity familyActivity, ImageView imageView) {
		this.activity = familyActivity;
		this.imageView = imageView;
	}

	@Override
	public void onClick(View v) {
		activity.houseManageService.loadQrCode(activity.houseManageService.getCurrentSession().getHouse().getId(), new QrCodeCallback(this));
	}
}
