/*
 * Finishes the life map activity given at construction whenever the clicked view fires.
 */
package com.valtalin.lifemap.ui.activity;

import android.view.View;

class LifeMapBackClickListener implements View.OnClickListener {
	final LifeMapActivity activity;

	LifeMapBackClickListener(LifeMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
