/*
 * Click handler that closes the owning shop activity by calling finish on it, which ends that
 * screen.
 */
package com.valtalin.commerce.ui.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final SuperMarkShopActivity activity;

	BackClickListener(SuperMarkShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
