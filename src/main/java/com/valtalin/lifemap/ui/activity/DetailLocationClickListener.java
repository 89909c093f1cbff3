/*
 * Opens the location mark screen for the detail activity's current business, building the intent
 * from the application context and that business's id.
 */
package com.valtalin.lifemap.ui.activity;

import android.view.View;

class DetailLocationClickListener implements View.OnClickListener {
	final BusinessDetailActivity activity;

	DetailLocationClickListener(BusinessDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.startActivity(BusinessLocationMarkActivity.createIntent(this.activity.getApplicationContext(), this.activity.business.getBusinessId()));
	}
}
