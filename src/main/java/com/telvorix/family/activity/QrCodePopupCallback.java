/*
 * Receives the house invite code from a QR request; on failure it shows a toast and the popup
 * stays hidden.
 */
package com.telvorix.family.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.valtalin.control.core.QrCodeCallback;
import com.valtalin.control.core.device2.ApiResponse;
import com.telvorix.util.QrCodeUtils;

/**
 * Builds the house QR code into qrCodeView, then shows the popup.
 */
class QrCodePopupCallback implements QrCodeCallback {
    final FamilyActivity activity;
    final ImageView qrCodeView;
    final PopupWindow popupWindow;

    QrCodePopupCallback(FamilyActivity activity, ImageView imageView, PopupWindow popupWindow) {
        this.activity = activity;
        this.qrCodeView = imageView;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onResponse(ApiResponse response) {
        // The encoded text joins the response data with the current house nickname, and the bitmap
        // is 400 by 400 pixels.
        Bitmap bitmap = QrCodeUtils.createQrBitmap(
                "http://qr.example?type=k&data=" + response.getData() + "&name=" + activity.houseManageService
                        .getCurrentSession()
                        .getHouse()
                        .getNickname(), 400, 400);
        qrCodeView.setImageBitmap(bitmap);
        // Showing is posted to the activity handler rather than done here, so the popup opens from
        // that handler's looper after the image is set.
        activity.handler.post(new ShowPopupRunnable(this));
    }

    @Override
    public void onFailure(Throwable error, String content) {
        activity.showInfoToast("获取二维码失败，请检测网络");
    }
}
