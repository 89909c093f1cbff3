/*
 * Closes the cart screen when the title bar's left button is tapped.
 */
package com.valtalin.commerce.ui.activity;

import android.view.View;

class ShopCarFinishListener implements View.OnClickListener {

	final ShopCarActivity activity;

	ShopCarFinishListener(ShopCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
	}
}
