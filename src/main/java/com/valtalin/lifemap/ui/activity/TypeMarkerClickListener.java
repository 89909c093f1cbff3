/*
 * Opens an info window for a tapped business marker on the type map, replacing any open one, and
 * pans the map to that business. The marker's position extra ties the window to an index in the
 * activity's locations list, which is used both to build the content and by the window's click
 * listener.
 */
package com.valtalin.lifemap.ui.activity;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.valtalin.lifemap.core.model.Business;

class TypeMarkerClickListener implements BaiduMap.OnMarkerClickListener {
	final TypeLocationMarkActivity activity;

	TypeMarkerClickListener(TypeLocationMarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {

		// Any open window is hidden first, so only one shows at a time.
		if (this.activity.infoWindow != null) {
			this.activity.baiduMap.hideInfoWindow();
			this.activity.infoWindow = null;
		}
		Bundle bundle = marker.getExtraInfo();
		// A marker without the position key reads 0, which would select the first location.
		int position = bundle.getInt("position");
		BitmapDescriptor view = BitmapDescriptorFactory.fromView(this.activity.createInfoView(position));
		TypeInfoWindowClickListener listener = new TypeInfoWindowClickListener(this, position);
		this.activity.infoWindow = new InfoWindow(view, marker.getPosition(), -40, listener);
		this.activity.baiduMap.showInfoWindow(this.activity.infoWindow);
		LatLng latLng = ((Business) activity.locations.get(position)).getCoordinate().toLatLng();
		MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng);
		activity.baiduMap.animateMapStatus(update);
		// Returning true consumes the tap, so the map does no default handling for it.
		return true;
	}
}
