/*
 * Finishes the business location mark activity given at construction whenever the clicked view
 * fires.
 */
package com.valtalin.lifemap.ui.activity;

import android.view.View;

class LocationBackClickListener implements View.OnClickListener {
	final BusinessLocationMarkActivity activity;

	LocationBackClickListener(BusinessLocationMarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
