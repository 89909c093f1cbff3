/*
 * Text watcher that clears its view's selected state just before each edit, so the error marking
 * ChangePasswordActivity puts on an invalid field goes away once the user types.
 */
package com.telvorix.app.setting.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SelectionResetWatcher implements TextWatcher {
	final ChangePasswordActivity activity;

	private View view;

	public SelectionResetWatcher(ChangePasswordActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	       view.setSelected(false);;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
