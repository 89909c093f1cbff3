/*
 * Opens the business behind a tapped info window on the type map, looking it up by its marker's
 * position in the activity's location list.
 */
package com.valtalin.lifemap.ui.activity;

import com.baidu.mapapi.map.InfoWindow;
import com.valtalin.lifemap.core.model.Business;

import java.util.List;

class TypeInfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {
	final int position;
	final TypeMarkerClickListener markListener;

	TypeInfoWindowClickListener(TypeMarkerClickListener listener, int position) {
		this.markListener = listener;
		this.position = position;
	}

	@Override
	public void onInfoWindowClick() {
		List list = this.markListener.activity.locations;
		// The lookup runs at tap time, against the list as it stands then.
		Business business = (Business) list.get(this.position);
		this.markListener.activity.handleLocationSelected(business);
	}
}
