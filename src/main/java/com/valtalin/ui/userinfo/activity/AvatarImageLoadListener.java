package com.valtalin.ui.userinfo.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.telvorix.base.animation.Rotate3dAnimation;

/**
 * When onLoadingComplete is called, the image view captured for that row plays the fade-in
 * animation.
 */
class AvatarImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    final HeadAvatarAdapter adapter;

    final ImageView imageView;

    AvatarImageLoadListener(HeadAvatarAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        imageView.startAnimation(Rotate3dAnimation.createFadeInAnimation());
    }
}
