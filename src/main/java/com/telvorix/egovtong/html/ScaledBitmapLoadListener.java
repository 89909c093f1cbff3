/*
 * Receives Universal Image Loader results for ScaledImageGetter and places each finished bitmap
 * into its ProxyDrawable, then refreshes the getter's view; no dp scaling happens here.
 */
package com.telvorix.egovtong.html;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;

/**
 * Unlike ScaledDrawableTask, this sets the delegate without changing the placeholder's bounds. The
 * other callbacks do nothing.
 */
class ScaledBitmapLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	final ScaledImageGetter owner;
	ProxyDrawable target;

	public ScaledBitmapLoadListener(ScaledImageGetter owner, ProxyDrawable target) {
		this.owner = owner;
		this.target = target;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String url, View v, Bitmap loadedImage) {
		// With a null target the loaded bitmap is dropped.
		if (target != null) {
			try {
				Log.i("tag", "loading " + url);
				BitmapDrawable drawable = new BitmapDrawable(loadedImage);
				// Bounds use the bitmap's pixel width and height, so a 300x200 bitmap gives bounds
				// from 0,0 to 300,200.
				drawable.setBounds(0, 0, loadedImage.getWidth(), loadedImage.getHeight());

				target.delegate = drawable;

				owner.view.requestLayout();
				owner.view.invalidate();
				owner.view.measure(owner.view.getMeasuredWidth(), owner.view.getMeasuredHeight());
			} catch (Exception e) {
				// Any exception is printed and dropped; steps already done, such as the delegate
				// assignment, stay in effect.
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
