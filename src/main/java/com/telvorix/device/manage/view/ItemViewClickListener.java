/*
 * Click listener on the ItemListView frame itself. It forwards a tap to the callback's
 * onActionClick and does nothing while no callback is set.
 */
package com.telvorix.device.manage.view;

import android.view.View;

class ItemViewClickListener implements View.OnClickListener {
	final ItemListView listView;

	ItemViewClickListener(ItemListView itemlistview) {
		listView = itemlistview;
	}

	public void onClick(View view) {
		if (listView.itemClickListener != null)
			listView.itemClickListener.onActionClick();
	}
}
