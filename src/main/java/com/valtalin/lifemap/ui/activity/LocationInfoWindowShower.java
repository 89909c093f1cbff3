/*
 * Builds the business's info window on the location map and shows it; it runs once the image has
 * loaded.
 */
package com.valtalin.lifemap.ui.activity;

import android.view.View;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;

class LocationInfoWindowShower implements Runnable {
	final LocationImageLoadListener listener;

	LocationInfoWindowShower(LocationImageLoadListener locationImageLoadListener) {
		this.listener = locationImageLoadListener;
	}

	@Override
	public void run() {
		View infoWindowView = this.listener.activity.createInfoWindowView();
		// The view becomes a bitmap placed at the business coordinate with a y offset of -40, and
		// is kept on the activity so a map tap can hide it.
		this.listener.activity.infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(infoWindowView),
				this.listener.activity.business.getCoordinate().toLatLng(), -40,
				new LocationInfoWindowOpenListener(this));
		this.listener.activity.baiduMap.showInfoWindow(this.listener.activity.infoWindow);
	}
}
