/*
 * Shared text watcher for the phone, SMS code and password fields. After each edit it finds which
 * field changed by comparing the Editable with each field's text, clears that field's selected
 * state, and shows its clear button only while the field holds text. For the phone field it also
 * turns the SMS code button on or off through the activity's countdown callback.
 */
package com.telvorix.phone.binding.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.telvorix.util.PhoneValidator;

/**
 * 输入监听器
 * 
 * 
 */
public class InputFieldWatcher implements TextWatcher {

	final UpdateUserPhoneActivity	activity;

	public InputFieldWatcher(final UpdateUserPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// 新的手机号码
		if (s.equals(activity.newPhoneInput.getText())) {
			activity.newPhoneInput.setSelected(false);
			if (s.length() > 0) {
				activity.phoneInfoClear.setVisibility(View.VISIBLE);
			} else {
				activity.phoneInfoClear.setVisibility(View.INVISIBLE);
			}
			// The button is enabled through onFinished only while smsManager is null and the text
			// passes the mobile-number check. onFinished also resets the countdown and sets
			// smsManager to null again. In every other case onStart greys out and disables the
			// button.
			if (activity.smsManager == null && PhoneValidator.isMobileNumber(activity.newPhoneInput.getText().toString())) {
				activity.smsListener.onFinished(null);
			} else {
				// 手机号无效或正在倒计时，禁用获取验证码按钮
				activity.smsListener.onStart();
			}
		}
		// 输入的验证码
		else if (s.equals(activity.smsCodeInput.getText())) {
			activity.smsCodeInput.setSelected(false);
			if (s.length() > 0) {
				activity.smCodeClear.setVisibility(View.VISIBLE);
			} else {
				activity.smCodeClear.setVisibility(View.INVISIBLE);
			}
		}
		// 输入的密码
		else if (s.equals(activity.passwordInput.getText())) {
			activity.passwordInput.setSelected(false);
			if (s.length() > 0) {
				activity.passwordClear.setVisibility(View.VISIBLE);
			} else {
				activity.passwordClear.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Only the post-edit hook does work; these two callbacks are here because the interface
	 * requires them.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
