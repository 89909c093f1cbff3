package com.valtalin.lifemap.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Stores the loaded origin picture on the activity, then builds the info window in a later pass
 * posted to the map view.
 */
class LocationImageLoadListener extends SimpleImageLoadingListener {
	final BusinessLocationMarkActivity activity;

	LocationImageLoadListener(BusinessLocationMarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap) {
		super.onLoadingComplete(paramString, paramView, paramBitmap);
		this.activity.originBitmap = paramBitmap;
		this.activity.mapView.post(new LocationInfoWindowShower(this));
	}
}
