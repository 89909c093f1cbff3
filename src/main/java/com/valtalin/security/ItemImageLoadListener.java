/*
 * Image-loading callback for the background picked by SecurityItemClickListener, where only a
 * finished load has an effect. The loaded bitmap is cropped by BitmapUtils.crop with 20, shown in
 * the activity's maskImage and started on the shared blink animation. Start, failure and cancel
 * leave maskImage as the click handler left it, which is cleared.
 */
package com.valtalin.security;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valtalin.security.helper.BitmapUtils;

class ItemImageLoadListener implements ImageLoadingListener {
    final SecurityItemClickListener owner;

    ItemImageLoadListener(SecurityItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        Bitmap croppedBitmap = BitmapUtils.crop(loadedImage, 20);
        owner.activity.maskImage.setImageBitmap(croppedBitmap);
        owner.activity.maskImage.startAnimation(AppSecurityActivity.blinkAnimation);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
