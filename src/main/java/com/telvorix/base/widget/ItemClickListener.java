/*
 * Reports which item index was tapped in a popup, along with that popup.
 */
package com.telvorix.base.widget;

import android.widget.PopupWindow;

public interface ItemClickListener {
	
	public void onItemClick(PopupWindow popupWindow, int index);
	
}
