/*
 * Collects a password, repeated password, nickname and SMS code for the phone number passed in the
 * "mobile" extra, validates them and registers the user through UserService. Clicks are dispatched
 * by view id to submit, request a code or open the agreement page. Server replies go to
 * SubmitRegisterCallback and SubmitRegisterSmsCallback, and the title bar's close action finishes
 * the screen. The User taken from userService carries the phone, password and name into the
 * requests.
 */
package com.telvorix.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.widget.ClearEditText;
import com.telvorix.base.widget.StateCallback;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.user.service.User;
import com.telvorix.user.service.UserService;
import com.telvorix.util.TextUtil;
import com.bratelio.vanke.sunan.mobile.R;

public class SubmitRegisterActivity extends BaseSecondaryActivity implements
		View.OnClickListener {
	private Button submitButton;
	private EditText phoneInput;
	private ClearEditText passwordInput;
	private ClearEditText nicknameInput;
	private ClearEditText codeInput;
	private ClearEditText passwordRepeatInput;
	private Button getCodeButton;
	private TextView agreementView;
	private UserService userService;

	/**
	 * Phone number from the "mobile" extra; when the extra is absent it stays null and the phone
	 * field is not filled.
	 */
	private String mobile = null;

	/**
	 * The callbacks are built when the fields initialize, each holding this activity, so they
	 * exist before onCreate wires the clicks.
	 */
	private StateCallback titleListener = new SubmitRegisterTitleListener(this);
	private NetCallbackService registerCallback = new SubmitRegisterCallback(
			this);
	private NetCallbackService smsCallback = new SubmitRegisterSmsCallback(this);

	/**
	 * Acts only when validateInput passes, copying the password and nickname onto the user and
	 * sending them with the code. The phone is not set here; requestSmsCode is the only place in
	 * this class that sets it.
	 */
	public void submitRegistration() {
		if (validateInput()) {
			String password = passwordInput.getText().toString();
			String userName = nicknameInput.getText().toString();
			String code = codeInput.getText().toString();
			User user = userService.getUser();
			// The raw text is stored, not the trimmed text that validateInput measured: "  abc123"
			// trims to 6 characters, passes, and is sent with its two leading spaces.
			user.setPassword(password);
			user.setUserName(userName);
			userService.registerWithCode(user, code, registerCallback);
		}
	}

	/**
	 * Puts mobile on the user as the phone and requests a registration code; the reply reaches
	 * smsCallback, which only shows toasts.
	 */
	public void requestSmsCode() {
		User user = userService.getUser();
		user.setPhone(mobile);
		userService.requestRegisterCode(user, smsCallback);
	}

	@Override
	public void onClick(View v) {
		// Ids are compared against the three wired views; a click from any other view does
		// nothing.
		if (v.getId() == submitButton.getId()) {
			submitRegistration();
		} else if (v.getId() == getCodeButton.getId()) {
			requestSmsCode();
		} else if (v.getId() == agreementView.getId()) {
			openUserAgreement();
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The layout must be set before the findViewById calls, or they find no views.
		setContentView(R.layout.main_activity_submit_register_activity);
		codeInput = (ClearEditText) this
				.findViewById(R.id.message_authentication_code);
		phoneInput = (EditText) this.findViewById(R.id.input_phone_num);
		passwordInput = (ClearEditText) this.findViewById(R.id.user_password);
		passwordRepeatInput = (ClearEditText) this
				.findViewById(R.id.user_password_repeat);
		nicknameInput = (ClearEditText) this.findViewById(R.id.user_nickname);
		submitButton = (Button) this.findViewById(R.id.submit_register);
		getCodeButton = (Button) this.findViewById(R.id.get_smcode_submit);
		agreementView = (TextView) this
				.findViewById(R.id.register_user_agreement);
		codeInput = (ClearEditText) this
				.findViewById(R.id.message_authentication_code);
		codeInput = (ClearEditText) this
				.findViewById(R.id.message_authentication_code);
		submitButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		agreementView.setOnClickListener(this);
		getTitleBar().setOnTitleClick(titleListener);
		// Hides the title bar's right button, leaving only close on this screen.
		getTitleBar().getBtn_right().setVisibility(View.GONE);
		mobile = this.getIntent().getStringExtra("mobile");
		if (mobile != null) {
			phoneInput.setText(mobile);
		}
		// Assigned in onCreate, so it is set before any click can reach submitRegistration or
		// requestSmsCode, which both dereference it.
		this.userService = (UserService) serviceRegistry
				.getService(ServiceManager.userService);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mobile != null) {
			phoneInput.setText(mobile);
		}
	}

	/**
	 * Opens ClauseActivity with a fixed title and a terms page URL in the bundle.
	 */
	public void openUserAgreement() {
		Bundle bundle = new Bundle();
		bundle.putString("title", "用户协议");
		bundle.putString("url",
				"https://app.example/download/terms/register/agreement.htm");
		openActivity(ClauseActivity.class, bundle);

	}

	/**
	 * Checks run in a fixed order and stop at the first failure, which shows a toast and focuses
	 * and selects its field; the result is true only when every check passes.
	 */
	public boolean validateInput() {
		boolean result = false;
		String password = passwordInput.getText().toString();
		String passwordRepeat = passwordRepeatInput.getText().toString();
		String nickname = nicknameInput.getText().toString();
		String code = codeInput.getText().toString();

		// The trimmed password needs at least 6 characters: "ab cd" trims to 5 and fails, while
		// "abcdef" passes.
		if (password == null || password.trim().equals("")) {
			showInfoToast("密码请认真填写");
			passwordInput.requestFocus();
			passwordInput.setSelected(true);
		} else if (password.trim().length() < 6) {
			showInfoToast("密码至少6个字符,请检查输入:)");
			passwordInput.requestFocus();
			passwordInput.setSelected(true);
		} else if (passwordRepeat == null || passwordRepeat.trim().length() <= 0) {
			showInfoToast("请确认密码");
			passwordRepeatInput.requestFocus();
			passwordRepeatInput.setSelected(true);
		} else if (!password.equals(passwordRepeat)) {
			showInfoToast("两次密码不一致");
			passwordRepeatInput.requestFocus();
			passwordRepeatInput.setSelected(true);
		} else if (nickname == null || nickname.equals("")) {
			showInfoToast("昵称请认真填写");
			nicknameInput.requestFocus();
			nicknameInput.setSelected(true);
		} else if (nickname.length() > 20) {
			showInfoToast("昵称过长");
			nicknameInput.requestFocus();
			nicknameInput.setSelected(true);
		} else if (TextUtil.isInvalidNickname(nickname)) {
			showInfoToast("昵称请认真填写");
			nicknameInput.requestFocus();
			nicknameInput.setSelected(true);
		} else if (code == null || code.equals("")) {
			showInfoToast("短信验证码请认真填写");
			codeInput.requestFocus();
			codeInput.setSelected(true);
		} else {
			result = true;
		}
		return result;
	}
}
