/*
 * Watches the binding screen's phone field and, on each change, clears the field's selected state
 * and shows the clear button only while text is present. It then calls the activity's countdown
 * listener with onFinished or onStart.
 */
package com.telvorix.phone.binding.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.telvorix.util.PhoneValidator;

class BindingTextWatcher implements TextWatcher {
	final BindingActivity activity;

	BindingTextWatcher(BindingActivity props) {
		activity = props;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.phoneInput.setSelected(false);
		if(s.length()>0){
			activity.clearPhoneButton.setVisibility(View.VISIBLE);
		}else {
			activity.clearPhoneButton.setVisibility(View.GONE);
		}
		// onFinished is chosen only when no countdown is attached and the text passes
		// PhoneValidator. For example, finishing a valid number with no task running calls
		// onFinished(null), while any edit during a countdown calls onStart.
		if (activity.countdownTask == null	&& PhoneValidator.isMobileNumber(activity.phoneInput.getText().toString())) {
			activity.countdownListener.onFinished(null);
		} else {
			activity.countdownListener.onStart();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
