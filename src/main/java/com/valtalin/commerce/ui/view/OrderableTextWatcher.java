package com.valtalin.commerce.ui.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typing in the field clears the selected state that a failed validate() set on its input.
 */
class OrderableTextWatcher implements TextWatcher {
	final OrderableTextFieldView field;

	OrderableTextWatcher(OrderableTextFieldView field) {
		this.field = field;
	}

	@Override
	public void afterTextChanged(Editable s) {
		field.input.setSelected(false);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
