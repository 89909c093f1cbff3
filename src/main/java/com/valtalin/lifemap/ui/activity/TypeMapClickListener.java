/*
 * Hides the type map's open info window on any plain map tap and clears the activity's reference,
 * so no window counts as open; point-of-interest taps are left unhandled.
 */
package com.valtalin.lifemap.ui.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class TypeMapClickListener implements BaiduMap.OnMapClickListener {
	final TypeLocationMarkActivity activity;

	TypeMapClickListener(TypeLocationMarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapClick(LatLng latLng) {
		if (this.activity.infoWindow != null) {
			this.activity.baiduMap.hideInfoWindow();
			this.activity.infoWindow = null;
		}
	}

	@Override
	public boolean onMapPoiClick(MapPoi mapPoi) {
		return false;
	}
}
