package com.valtalin.lifemap.ui.activity;

import com.baidu.mapapi.map.InfoWindow;
import com.valtalin.lifemap.core.model.Business;

import java.util.List;

/**
 * Holds the index, not the business. On a tap, the business is whatever locations holds at that
 * index at that moment.
 */
class TypeInfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {
	final int i;
	final TypeMarkerClickListener markListener;

	TypeInfoWindowClickListener(TypeMarkerClickListener listener, int i) {
		this.markListener = listener;
		this.i = i;
	}

	@Override
	public void onInfoWindowClick() {
		List list = this.markListener.activity.locations;
		int index = this.i;
		Business business = (Business) list.get(index);
		this.markListener.activity.handleLocationSelected(business);
	}
}
