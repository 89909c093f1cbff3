/*
 * Handles a refreshed house QR code: it builds a link from the response data and the house
 * nickname, renders it as a bitmap sized to the image view and displays it there.
 */
package com.telvorix.family.activity;

import android.graphics.Bitmap;
import android.util.Log;

import com.valtalin.control.core.device2.ApiResponse;
import com.telvorix.util.QrCodeUtils;

class QrCodeCallback implements com.valtalin.control.core.QrCodeCallback {
	final QrCodeClickListener parent;

	QrCodeCallback(QrCodeClickListener qrCodeClickListener) {
		this.parent = qrCodeClickListener;
	}

	@Override
	public void onResponse(ApiResponse response) {
		String qrCodeUrl = "http://shortlink.example?type=k&data="+response.getData()+"&name="+parent.activity.houseManageService.getCurrentSession().getHouse().getNickname();
		Log.d("HouseManageService", "QRCode Url " + qrCodeUrl);
		// The size is taken from the image view's current width and height.
		Bitmap bitmap = QrCodeUtils.createQrBitmap(qrCodeUrl, parent.imageView.getWidth(), parent.imageView.getHeight());
		parent.imageView.setImageBitmap(bitmap);
	}

	@Override
	public void onFailure(Throwable throwable2, String s) {
		System.out.println("");
	}
}
