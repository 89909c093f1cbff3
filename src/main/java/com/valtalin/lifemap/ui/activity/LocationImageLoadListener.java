/*
 * When an image finishes loading, stores the bitmap on the location mark activity and queues an
 * info window display on its map view.
 */
package com.valtalin.lifemap.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class LocationImageLoadListener extends SimpleImageLoadingListener {
	final BusinessLocationMarkActivity activity;

	LocationImageLoadListener(BusinessLocationMarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		this.activity.originBitmap = loadedImage;
		// Posting to the map view runs the window build later on the UI thread, after originBitmap
		// has been stored.
		this.activity.mapView.post(new LocationInfoWindowShower(this));
	}
}
