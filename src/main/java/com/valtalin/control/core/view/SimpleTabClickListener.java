/*
 * Switches the simple view's lower area when a row child is tapped, and a repeat tap on the
 * current tab does nothing. Tab 0 builds a fresh group with plus first and minus second. Tab 2
 * shows the existing power switch.
 */
package com.valtalin.control.core.view;

import android.view.View;

import com.bratelio.vanke.sunan.mobile.R;

class SimpleTabClickListener implements View.OnClickListener {
	private final AirConditionerSimpleView owner;
	
	SimpleTabClickListener(AirConditionerSimpleView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		int pos = (Integer) v.getTag();
		if (owner.selectedTab != pos) {
			owner.indicatorBar.setShowNumber(pos);
			owner.selectedTab = pos;
			if (pos == 0) {
				// 温度设置
				owner.addToGroup(owner.createButtonGroup(new int[] {
						R.mipmap.ac_temp_plus,
						R.mipmap.ac_temp_minus }));
			} else if (pos == 2) {
				// 电源控制
				owner.addToGroup(owner.powerSwitch);
			}
		}
	}
}
