/*
 * Click handler that opens the shopping cart screen from the shop activity.
 */
package com.valtalin.commerce.ui.activity;

import android.content.Intent;
import android.view.View;

class CartClickListener implements View.OnClickListener {
	final SuperMarkShopActivity activity;

	CartClickListener(SuperMarkShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The intent is built from the application context, but it is started through the activity
		// itself.
		Intent intent = new Intent(activity.getApplicationContext(),
				ShopCarActivity.class);
		activity.startActivity(intent);
	}
}
