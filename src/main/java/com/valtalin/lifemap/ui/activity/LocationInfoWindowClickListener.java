/*
 * Opens the detail screen for the location mark activity's business when its info window is
 * tapped, starting it from that activity with the business id.
 */
package com.valtalin.lifemap.ui.activity;

import android.content.Intent;

import com.baidu.mapapi.map.InfoWindow;

class LocationInfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {
	final BusinessLocationMarkActivity activity;

	LocationInfoWindowClickListener(BusinessLocationMarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInfoWindowClick() {
		Intent localIntent = BusinessDetailActivity.createIntent(this.activity, this.activity.business.getBusinessId());
		this.activity.startActivity(localIntent);
	}

}
