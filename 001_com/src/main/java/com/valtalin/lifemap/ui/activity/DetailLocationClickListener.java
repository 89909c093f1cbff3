package com.valtalin.lifemap.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Opens the location map for the business shown in the detail activity. That business must be set
 * before any click.
 */
class DetailLocationClickListener implements View.OnClickListener {
	final BusinessDetailActivity activity;

	DetailLocationClickListener(BusinessDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Context localContext = this.activity.getApplicationContext();
		Intent localIntent = BusinessLocationMarkActivity.createIntent(localContext, this.activity.business.getBusinessId());
		this.activity.startActivity(localIntent);
	}
}
