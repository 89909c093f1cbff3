/*
 * Closes the order form screen when the title bar's left button is tapped.
 */
package com.valtalin.commerce.ui.activity;

import android.view.View;

class OrderableFinishListener implements View.OnClickListener {
	final OrderableShopActivity activity;

	OrderableFinishListener(OrderableShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
	}
}
