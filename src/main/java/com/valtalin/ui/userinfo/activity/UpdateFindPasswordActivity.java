/*
 * Second step of password recovery, where the user enters a phone number, an SMS code and a new
 * password twice. The number comes from the "mobile" intent extra or, if that is absent, from a
 * SharedPreferences file, and it is written back there in onStop. The code button checks the
 * number and asks the user service to send a code. The submit button runs validateInput and then
 * calls resetPassword with a callback that holds this activity and the number. A listener joins
 * the shared CountdownTask only if it is running during onCreate, and onDestroy removes it.
 */
package com.valtalin.ui.userinfo.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valtalin.dialog.DialogUtil;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.widget.ClearEditText;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.user.service.CountdownListener;
import com.telvorix.user.service.CountdownTask;
import com.telvorix.user.service.UserService;
import com.telvorix.util.PhoneValidator;
import com.bratelio.vanke.sunan.mobile.R;

/**
 * 找回密码界面
 */
@SuppressLint("HandlerLeak")
public class UpdateFindPasswordActivity extends BaseSecondaryActivity implements
		View.OnClickListener {

	public static final int RESEND_DELAY_SECONDS = 120;

	private EditText codeInput;
	private EditText passwordInput;
	private EditText passwordRepeatInput;
	private EditText phoneInput;

	Button submitButton;
	Button smsCodeButton;

	private String phoneNumber;
	Dialog loadingDialog;

	UserService userService;
	CountdownTask sessionManager;
	CountdownListener sessionListener = null;
	Handler uiHandler = new LoginRedirectHandler(this);

	public final static String PREFS_NAME = "user_update_info";

	public final static String PREF_KEY_PHONE = PREFS_NAME + "_phone";
	public final static String PREF_KEY_PASSWORD = PREFS_NAME + "_password";
	/**
	 * This key resolves to the same string as PREF_KEY_PASSWORD, "user_update_info_password", so
	 * both removals in onStop target one entry.
	 */
	public final static String PREF_KEY_PASSWORD_CONFIRM = PREFS_NAME
			+ "_password";

	public void initViews() {
		codeInput = (ClearEditText) findViewById(R.id.message_authentication_code);
		passwordInput = (ClearEditText) findViewById(R.id.user_password);
		passwordRepeatInput = (ClearEditText) findViewById(R.id.user_password_repeat);
		phoneInput = (ClearEditText) findViewById(R.id.input_phone_num);
		// onCreate reads phoneNumber from the intent before calling initViews, so a passed number
		// fills the field here.
		if (phoneNumber != null) {
			phoneInput.setText(phoneNumber);
		}
		submitButton = (Button) findViewById(R.id.submit_register);
		smsCodeButton = (Button) findViewById(R.id.get_smcode);

		submitButton.setOnClickListener(this);
		smsCodeButton.setOnClickListener(this);
	}

	/**
	 * Checks in a fixed order and stops at the first failure, showing a toast and focusing the
	 * field at fault: new password not empty, at least 6 characters, confirmation not empty, both
	 * equal, SMS code not empty. For example, "abc12" fails the length check and the confirmation
	 * field is never read. The phone number is not checked here.
	 */
	public boolean validateInput() {
		boolean ret = false;
		final String password = passwordInput.getText().toString();
		final String passwordRepeat = passwordRepeatInput.getText().toString();
		final String smsCode = codeInput.getText().toString();
		if (password == null || password.equals("")) {
			showInfoToast("请输入新密码");
			passwordInput.requestFocus();
			passwordInput.setSelected(true);
		} else {
			if (password.length() < 6) {
				showInfoToast("密码至少6个字符,请检查输入:)");
				passwordInput.requestFocus();
				passwordInput.setSelected(true);
			} else {
				if (passwordRepeat == null || passwordRepeat.equals("")) {
					showInfoToast("请确认新密码");
					passwordRepeatInput.requestFocus();
					passwordRepeatInput.setSelected(true);
				} else {
					if (!password.equals(passwordRepeat)) {
						showInfoToast("两次密码不一致");
						passwordRepeatInput.requestFocus();
						passwordInput.setSelected(true);
					} else {
						if (smsCode == null || smsCode.equals("")) {
							showInfoToast("短信验证码请认真填写");
							codeInput.requestFocus();
							codeInput.setSelected(true);
							codeInput.requestFocus();
						} else {
							ret = true;
						}
					}
				}
			}
		}
		return ret;
	}

	@Override
	public void onClick(View v) {
		// The submit branch compares ids and the code branch compares the view itself; either way
		// the clicked button is identified.
		if (v.getId() == submitButton.getId()) {
			if (validateInput()) {
				final String password = passwordInput.getText().toString();
				final String mobile = phoneInput.getText().toString();
				final String smsCode = codeInput.getText().toString();
				// Disabled before the request, so a second tap cannot send another reset.
				submitButton.setEnabled(false);
				userService.resetPassword(mobile, smsCode, password,
						new ResetPasswordCallback(this, mobile));
			}
		} else if (v.equals(smsCodeButton)) {
			// Disabled at the start and enabled again, with a grey background, only when the
			// number is invalid; for a valid number it stays disabled while the code is requested.
			smsCodeButton.setEnabled(false);
			// The code is requested for phoneNumber, taken from the current field text.
			phoneNumber = phoneInput.getText().toString();
			if (!PhoneValidator.isMobileNumber(phoneNumber)) {
				showInfoToast("请正确填写手机号，才能进行修改操作");
				phoneInput.requestFocus();
				phoneInput.setSelected(true);
				smsCodeButton.setBackgroundColor(Color.GRAY);
				smsCodeButton.setEnabled(true);
				return;
			}
			// The progress dialog is created only when none exists yet.
			if (loadingDialog == null) {
				loadingDialog = DialogUtil.showProgressDialog(this, null,
						"正在获取...");
			}
			userService.registerByMobile(phoneNumber, new VerifyCodeCallback(
					this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.get_back_password_submit);

		// The "mobile" extra must be read before initViews so the field is filled in.
		phoneNumber = getIntent().getStringExtra("mobile");
		initViews();
		sessionListener = new ResendCodeCountdownListener(this);

		getTitleBar().getTitle().setText("找回密码");
		userService = (UserService) getService(ServiceManager.userService);
		if (CountdownTask.isRunning()) {
			sessionManager = CountdownTask.getInstance();
			sessionManager.addListener(sessionListener);
		}
		
		getTitleBar().getBtn_left().setOnClickListener(new UpdateFindPasswordBackClickListener(this));
		getTitleBar().getBtn_right().setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// sessionManager is set only when a countdown was running during onCreate, so it can be
		// null here.
		if (sessionManager != null) {
			sessionManager.removeListener(sessionListener);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// A saved number is used only when none came with the intent.
			SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			if (phoneNumber == null) {
				phoneNumber = settings.getString(PREF_KEY_PHONE, null);
			}
			// phoneNumber was taken from the field in onStop, so returning to the screen restores
			// what was typed.
			if (phoneNumber != null) {
				phoneInput.setText(phoneNumber);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			// The password entries are removed first, so only the phone number stays in the
			// preferences file.
			settings.edit().remove(PREF_KEY_PASSWORD)
					.remove(PREF_KEY_PASSWORD_CONFIRM).commit();
			// An empty field is saved as an empty string, and onResume then treats that as a
			// number and writes it back.
			phoneNumber = phoneInput.getText().toString();
			if (phoneNumber != null) {
				settings.edit().putString(PREF_KEY_PHONE, phoneNumber).commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
