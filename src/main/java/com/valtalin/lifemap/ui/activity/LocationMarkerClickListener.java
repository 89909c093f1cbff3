/*
 * Handles marker taps on the location map by showing the info window at the business's own marker.
 */
package com.valtalin.lifemap.ui.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

class LocationMarkerClickListener implements BaiduMap.OnMarkerClickListener {
	final BusinessLocationMarkActivity activity;

	LocationMarkerClickListener(BusinessLocationMarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// only the business's own marker is handled here
		if (marker == this.activity.marker) {
			this.activity.showInfoWindow(marker.getPosition());
			return true;
		}
		// Returning false for any other marker leaves it to the map's default handling.
		return false;
	}
}
