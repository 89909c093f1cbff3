/*
 * Bridges the Universal Image Loader callbacks to the placeholders of AssetFallbackImageGetter: a
 * finished bitmap becomes the delegate of one ProxyDrawable, and the owner's view is refreshed.
 */
package com.telvorix.egovtong.html;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;

/**
 * Hands a loaded Bitmap to the placeholder, then asks the owner's view to lay out and redraw. The
 * other callbacks do nothing.
 */
class BitmapLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	final AssetFallbackImageGetter owner;
	ProxyDrawable target;

	public BitmapLoadListener(AssetFallbackImageGetter owner, ProxyDrawable target) {
		this.owner = owner;
		this.target = target;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String url, View v, Bitmap loadedImage) {
		// A listener built with a null target ignores the result.
		if (target != null) {
			try {
				Log.i("tag", "loading " + url);
				BitmapDrawable drawable = new BitmapDrawable(loadedImage);
				// Bounds follow the drawable's intrinsic size, unlike ScaledBitmapLoadListener,
				// which uses the bitmap's pixel size.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				target.delegate = drawable;

				// The delegate is set first so that this layout pass and redraw see the filled
				// placeholder.
				owner.view.requestLayout();
				owner.view.invalidate();
				owner.view.measure(owner.view.getMeasuredWidth(), owner.view.getMeasuredHeight());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason reason) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
