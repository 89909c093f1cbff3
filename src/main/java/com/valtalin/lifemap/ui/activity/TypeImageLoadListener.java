/*
 * Puts a loaded bitmap into the image view given at construction and ignores the view the loader
 * passes in.
 */
package com.valtalin.lifemap.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class TypeImageLoadListener extends SimpleImageLoadingListener {
	final TypeLocationMarkActivity activity;
	final ImageView imageView;

	TypeImageLoadListener(TypeLocationMarkActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The activity starts this load with loadImage and no target view, which is why the target
		// is held here.
		this.imageView.setImageBitmap(loadedImage);
	}
}
