package com.valtalin.lifemap.ui.activity;

import android.view.View;

/**
 * Title bar back button of the classify screen. It only finishes the activity.
 */
class ClassifyBackClickListener implements View.OnClickListener {
	final BusinessClassifyActivity activity;

	ClassifyBackClickListener(BusinessClassifyActivity paramBusinessClassifyActivity) {
		this.activity = paramBusinessClassifyActivity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
