package com.valtalin.security;

import android.graphics.Bitmap;
import android.view.View;

import com.c.a.b.a.b_2;
import com.c.a.b.f.a_2;
import com.valtalin.security.helper.BitmapUtils;

/**
 * Load callbacks for the clicked alarm's background image. Only the completed-load overload acts.
 */
class ItemImageLoadListener implements a_2 {
    final SecurityItemClickListener owner;

    ItemImageLoadListener(SecurityItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void a(String imageUri, View view) {
    }

    @Override
    public void a(String imageUri, View view,
                                  Bitmap loadedImage) {
        // Shows the cropped image in the mask and starts the shared blink animation on it.
        Bitmap croppedBitmap = BitmapUtils.crop(loadedImage, 20);
        owner.activity.maskImage.setImageBitmap(croppedBitmap);
        owner.activity.maskImage.startAnimation(AppSecurityActivity.blinkAnimation);
    }

    @Override
    public void a(String imageUri, View view,
                                b_2 failReason) {
    }

    @Override
    public void b(String imageUri, View view) {
    }
}
