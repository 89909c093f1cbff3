/*
 * Empties the shared cart when the clear button on the cart screen is tapped.
 */
package com.valtalin.commerce.ui.activity;

import android.view.View;

class ClearCartClickListener implements View.OnClickListener {

	final ShopCarActivity activity;

	ClearCartClickListener(ShopCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.cart.removeAll();
	}
}
