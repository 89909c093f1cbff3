/*
 * Reads the tab index from the clicked view's Integer tag and selects that tab if it is not
 * already selected. It notifies the index listener even when the tab was already selected.
 */
package com.telvorix.base.widget;

import android.view.View;

class TabClickListener implements View.OnClickListener {

	final MainBottomGroupView bottomGroup;
	
	TabClickListener(MainBottomGroupView bottomGroup) {
		this.bottomGroup = bottomGroup;
	}
	
	@Override
	public void onClick(View v) {
		int index = (Integer)v.getTag();

		if (bottomGroup.selectedIndex != index) {
			bottomGroup.setSelectedTab(index);
		}

		if (bottomGroup.buttonClickListener != null) {
			bottomGroup.buttonClickListener.onIndexSelected(index);
		}
	}

}
