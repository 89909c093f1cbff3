package com.valtalin.lifemap.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.c.a.b.f.d;

/**
 * Stores the loaded origin picture on the activity, then builds the info window in a later pass
 * posted to the map view.
 */
class LocationImageLoadListener extends d {
	final BusinessLocationMarkActivity activity;

	LocationImageLoadListener(BusinessLocationMarkActivity paramBusinessLocationMarkActivity) {
		this.activity = paramBusinessLocationMarkActivity;
	}

	@Override
	public void a(String paramString, View paramView, Bitmap paramBitmap) {
		super.a(paramString, paramView, paramBitmap);
		this.activity.originBitmap = paramBitmap;
		this.activity.mapView.post(new LocationInfoWindowShower(this));
	}
}
