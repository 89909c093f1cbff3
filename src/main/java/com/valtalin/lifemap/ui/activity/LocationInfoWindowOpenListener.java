/*
 * Handles taps on the info window built by the shower, reaching back through the shower and its
 * load listener to the location mark activity to open that business's detail screen.
 */
package com.valtalin.lifemap.ui.activity;

import android.content.Intent;

import com.baidu.mapapi.map.InfoWindow;

class LocationInfoWindowOpenListener implements InfoWindow.OnInfoWindowClickListener {
	final LocationInfoWindowShower listener;

	LocationInfoWindowOpenListener(LocationInfoWindowShower shower) {
		this.listener = shower;
	}

	@Override
	public void onInfoWindowClick() {
		Intent localIntent = BusinessDetailActivity.createIntent(this.listener.listener.activity, this.listener.listener.activity.business.getBusinessId());
		this.listener.listener.activity.startActivity(localIntent);
	}

}
