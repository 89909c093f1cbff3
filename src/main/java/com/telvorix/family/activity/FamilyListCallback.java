/*
 * Stores a non-empty occupant map as the activity's familyMap and draws it; a null or empty map
 * only shows a failure toast.
 */
package com.telvorix.family.activity;

import com.telvorix.family.service.OccupantsCallback;

import java.util.Map;

class FamilyListCallback implements OccupantsCallback {
	final FamilyActivity familyActivity;

	FamilyListCallback(FamilyActivity familyActivity) {
		this.familyActivity = familyActivity;
	}

	@Override
	public void onOccupantsLoaded(Map map) {
		if (map != null && map.size() > 0) {
			familyActivity.familyMap = map;
			familyActivity.showFamily(map);
		} else {
			familyActivity.showInfoToast("获取一家人列表失败");
		}

	}
}
