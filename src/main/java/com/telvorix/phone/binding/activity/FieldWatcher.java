/*
 * One text watcher shared by the four inputs of UpdateRegisterSubmitActivity. After an edit, it
 * checks which field's text the Editable equals, clears that field's selected state, and shows its
 * clear button only while the field holds text.
 */
package com.telvorix.phone.binding.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class FieldWatcher implements TextWatcher {

	final UpdateRegisterSubmitActivity activity;

	public FieldWatcher(UpdateRegisterSubmitActivity props) {
		activity = props;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
       
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The four checks are separate ifs rather than an else-if chain, so every check is tested
		// on each edit.
		if (s.equals(activity.authCodeInput.getText())) {
			activity.authCodeInput.setSelected(false);
			if (s.length() > 0) {
				activity.clearAuthCodeButton.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the button's layout space, so the row does not
				// shift when the field empties.
				activity.clearAuthCodeButton.setVisibility(View.INVISIBLE);
			}
		}
		if (s.equals(activity.nicknameInput.getText())) {
			activity.nicknameInput.setSelected(false);
			if (s.length() > 0) {
				activity.clearNicknameButton.setVisibility(View.VISIBLE);
			} else {
				activity.clearNicknameButton.setVisibility(View.INVISIBLE);
			}
		}

		if (s.equals(activity.passwordInput.getText())) {
			activity.passwordInput.setSelected(false);
			if (s.length() > 0) {
				activity.clearPasswordButton.setVisibility(View.VISIBLE);
			} else {
				activity.clearPasswordButton.setVisibility(View.INVISIBLE);
			}
		}

		if (s.equals(activity.passwordRepeatInput.getText())) {
			activity.passwordRepeatInput.setSelected(false);
			if (s.length() > 0) {
				activity.clearPasswordRepeatButton.setVisibility(View.VISIBLE);
			} else {
				activity.clearPasswordRepeatButton
						.setVisibility(View.INVISIBLE);
			}
		}

	}

}
