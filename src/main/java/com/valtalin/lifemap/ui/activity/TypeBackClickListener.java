/*
 * Finishes the type location mark activity given at construction whenever the clicked view fires.
 */
package com.valtalin.lifemap.ui.activity;

import android.view.View;

class TypeBackClickListener implements View.OnClickListener {
	final TypeLocationMarkActivity activity;

	TypeBackClickListener(TypeLocationMarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
