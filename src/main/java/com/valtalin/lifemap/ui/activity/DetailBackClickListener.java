/*
 * Finishes the business detail activity given at construction whenever the clicked view fires.
 */
package com.valtalin.lifemap.ui.activity;

import android.view.View;

class DetailBackClickListener implements View.OnClickListener {
	final BusinessDetailActivity activity;

	DetailBackClickListener(BusinessDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
