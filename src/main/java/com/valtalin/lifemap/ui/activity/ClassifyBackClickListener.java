/*
 * Closes the classify screen by calling finish on the activity passed in at construction whenever
 * the clicked view fires.
 */
package com.valtalin.lifemap.ui.activity;

import android.view.View;

class ClassifyBackClickListener implements View.OnClickListener {
	final BusinessClassifyActivity activity;

	ClassifyBackClickListener(BusinessClassifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
