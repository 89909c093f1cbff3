/*
 * Form for completing registration: phone, SMS code, nickname, password and its repeat. onCreate
 * reads the phone from EXTRA_PHONE and the nickname from the current user, then initViews fills
 * and wires the fields; onResume falls back to a private SharedPreferences file for either value
 * that is still null, and onStop writes the edited phone and nickname back to it. The submit
 * button runs validateInput and then submitRegister, which by default calls updateUser and which
 * NewUserRegisterActivity overrides to register instead. Field contents also survive recreation
 * through the saved-state bundle, and a CountdownTask that is already running is joined in
 * onCreate and left in onDestroy.
 */
package com.telvorix.phone.binding.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valtalin.dialog.DialogUtil;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.main.activity.ClauseActivity;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.user.service.CountdownListener;
import com.telvorix.user.service.CountdownTask;
import com.telvorix.user.service.User;
import com.telvorix.user.service.UserService;
import com.telvorix.util.IconPathResolver;
import com.telvorix.vlink.service.UserBeanService;
import com.bratelio.vanke.sunan.mobile.R;

public class UpdateRegisterSubmitActivity extends BaseSecondaryActivity
		implements View.OnClickListener {

	/**
	 * Intent extra that carries the phone number from BindingActivity and
	 * NewUserRegisterIndexActivity.
	 */
	public static final String EXTRA_PHONE = "extra_phone";
	/**
	 * Name of the private preferences file read in onResume and written in onStop.
	 */
	public static final String PREFS_NAME = "user_register_info";
	public static final String PREF_KEY_PHONE = "user_register_info_phone";
	public static final String PREF_KEY_NAME = "user_register_info_name";
	public static final String PREF_KEY_NICKNAME = "user_register_info_nickname";
	public static final String PREF_KEY_PASSWORD = "user_register_info_password";
	/**
	 * Holds the same string as PREF_KEY_PASSWORD, so both constants name one preference entry.
	 */
	public static final String PREF_KEY_PASSWORD_REPEAT = "user_register_info_password";
	public static final int SMS_COUNTDOWN_SECONDS = 120;
	protected UserService userService;
	EditText nicknameInput;
	EditText passwordInput;
	EditText passwordRepeatInput;
	EditText authCodeInput;
	UserBeanService userBeanService;
	private EditText phoneInput;
	ImageButton clearAuthCodeButton;
	ImageButton clearNicknameButton;
	ImageButton clearPasswordButton;
	ImageButton clearPasswordRepeatButton;
	Dialog progressDialog;
	private Button submitButton;
	private TextView agreementText;
	Button smsCodeButton;
	CountdownListener countdownListener;
	CountdownTask countdownTask = null;
	private String phoneNumber;
	/**
	 * Default submit path: updates the current user, passing the SMS code; subclasses override it
	 * to send a different request with the same User.
	 */
	protected void submitRegister(User user, String smsCode) {
		this.userService.updateUser(user, smsCode, new UpdateResultCallback(
				this));
	}
	private String nickName;
	/**
	 * Must run after setContentView and after phoneNumber and nickName are set, because it copies
	 * them into the fields. One FieldWatcher serves all four text inputs, and every clear button
	 * starts invisible.
	 */
	public void initViews() {
		this.authCodeInput = ((EditText) findViewById(R.id.message_authentication_code));
		this.nicknameInput = ((EditText) findViewById(R.id.user_nickname));
		this.passwordInput = ((EditText) findViewById(R.id.user_password));
		this.passwordRepeatInput = ((EditText) findViewById(R.id.user_password_repeat));
		this.phoneInput = ((EditText) findViewById(R.id.input_phone_num));
		if (this.phoneNumber != null) {
			this.phoneInput.setText(this.phoneNumber);
		}
		if(nickName!=null){
			this.nicknameInput.setText(this.nickName);
		}
		
		this.submitButton = ((Button) findViewById(R.id.submit_register));
		this.submitButton.setOnClickListener(this);
		this.smsCodeButton = ((Button) findViewById(R.id.get_smcode_submit));
		this.smsCodeButton.setOnClickListener(this);
		this.agreementText = ((TextView) findViewById(R.id.register_user_agreement));
		this.agreementText.setText(Html
				.fromHtml("<u>注册即视为同意最终用户许可协议</u>"));
		this.agreementText.setOnClickListener(this);
		this.clearAuthCodeButton = ((ImageButton) findViewById(R.id.clearbtton_duanx));
		this.clearNicknameButton = ((ImageButton) findViewById(R.id.clearbuton_nickname));
		this.clearPasswordButton = ((ImageButton) findViewById(R.id.clearbtton_password));
		this.clearPasswordRepeatButton = ((ImageButton) findViewById(R.id.clearbutton_repeatpassword));
		this.clearAuthCodeButton.setVisibility(View.INVISIBLE);
		this.clearNicknameButton.setVisibility(View.INVISIBLE);
		this.clearPasswordButton.setVisibility(View.INVISIBLE);
		this.clearPasswordRepeatButton.setVisibility(View.INVISIBLE);
		this.clearAuthCodeButton.setOnClickListener(this);
		this.clearNicknameButton.setOnClickListener(this);
		this.clearPasswordButton.setOnClickListener(this);
		this.clearPasswordRepeatButton.setOnClickListener(this);
		FieldWatcher watcher = new FieldWatcher(this);
		this.authCodeInput.addTextChangedListener(watcher);
		this.nicknameInput.addTextChangedListener(watcher);
		this.passwordInput.addTextChangedListener(watcher);
		this.passwordRepeatInput.addTextChangedListener(watcher);
	}

	/**
	 * Checks in order that the passwords match, the nickname is non-empty and the SMS code is
	 * non-empty. The first failure shows a toast, focuses that field and returns false. Example:
	 * passwords "abc" and "abd" fail at the first check even when the nickname is also empty. Two
	 * empty but equal passwords pass, and the phone field is not checked here.
	 */
	public boolean validateInput() {
		boolean valid = false;
		String pwd = this.passwordInput.getText().toString();
		final String pwd_repeat = this.passwordRepeatInput.getText().toString();
		String nickname = this.nicknameInput.getText().toString();
		String authCode = this.authCodeInput.getText().toString();
		if ((pwd != null) && (pwd_repeat != null)) {
			if (!pwd.equals(pwd_repeat)) {
				showInfoToast("两次密码不一致");
				this.passwordRepeatInput.requestFocus();
				this.passwordInput.setSelected(true);
			} else if ((nickname == null) || (nickname.equals(""))) {
				showInfoToast("昵称请认真填写");
				this.nicknameInput.requestFocus();
				this.nicknameInput.setSelected(true);
			} else if ((authCode == null) || (authCode.equals(""))) {
				showInfoToast("短信验证码请认真填写");
				this.authCodeInput.requestFocus();
				this.authCodeInput.setSelected(true);
				this.authCodeInput.requestFocus();
			} else {
				valid = true;
			}
		}
		return valid;
	}

	@Override
	public void onClick(final View v) {
		// Submit and SMS buttons are matched by view id, the clear buttons by object identity.
		if (v.getId() == this.submitButton.getId()) {

			if (!validateInput()) {
				return;
			} else {
				// The phone text is used as both user name and phone on the submitted User; the
				// repeat password is only compared, never sent.
				String pwd = this.passwordInput.getText().toString();
				String phone = this.phoneInput.getText().toString();
				String nickname = this.nicknameInput.getText().toString();
				String authCode = this.authCodeInput.getText().toString();
				User user = new User();
				user.setPassword(pwd);
				user.setUserName(phone);
				user.setAlias(nickname);
				user.setPhone(phone);
				submitRegister(user, authCode);
			}
		} else if (v.getId() == this.smsCodeButton.getId()) {
			// An open dialog is reused, while each tap sends a new code request through a
			// ResendCodeCallback given this activity.
			if (this.progressDialog == null) {
				progressDialog = DialogUtil.showProgressDialog(this, null,
						"正在获取...");
			}
			User user = new User();
			// Resend uses the current text in the phone field, the same value that submission
			// sends.
			user.setPhone(this.phoneInput.getText().toString());
			this.userService.requestRegisterCode(user,
					new ResendCodeCallback(this));
		} else if (v.getId() == this.agreementText.getId()) {
			// Opens ClauseActivity with a fixed title and a page address built by IconPathResolver
			// from a relative path.
			Bundle extras = new Bundle();
			extras.putString("title", "注册协议");
			extras.putString("url", IconPathResolver
					.resolve("/download/appvendor/register/appvendor.example.htm"));
			openActivity(ClauseActivity.class, extras);
		} else if (v.equals(this.clearAuthCodeButton)) {
			this.authCodeInput.setText("");
		} else if (v.equals(this.clearNicknameButton)) {
			this.nicknameInput.setText("");
		} else if (v.equals(this.clearPasswordButton)) {
			this.passwordInput.setText("");
		} else if (v.equals(this.clearPasswordRepeatButton)) {
			this.passwordRepeatInput.setText("");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_register_submit);
		// Null when the activity is started without the extra; onResume then tries the stored
		// phone.
		this.phoneNumber = getIntent().getStringExtra(EXTRA_PHONE);
		this.userService = (UserService) getService(ServiceManager.userService);
		this.userBeanService = (UserBeanService) getService(ServiceManager.userBeanService);
		
		// Prefills the nickname from the current user; when that returns null, onResume may load
		// one from preferences.
		this.nickName=userService.getUser().getNickName();
		Log.e("nickName///////", "***"+nickName);
		// Runs here, after phoneNumber and nickName are set, so the fields start filled.
		initViews();
		getTitleBar().getTitle().setText("注册");
		getTitleBar().getBtn_left().setOnClickListener(
				new CloseClickListener(this));
		getTitleBar().getBtn_right().setVisibility(View.INVISIBLE);
		this.countdownListener = new UpdateSmsTimerCallback(this);
		// Joins a countdown only if one is already running. Otherwise countdownTask stays null and
		// onDestroy skips removal.
		if (CountdownTask.isRunning()) {
			this.countdownTask = CountdownTask.getInstance();
			this.countdownTask.addListener(this.countdownListener);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.countdownTask != null) {
			this.countdownTask.removeListener(this.countdownListener);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Each key is present only when its field was non-empty at save time. This runs before
		// onResume, which then overwrites the phone and nickname fields whenever it holds non-null
		// values for them.
		if (savedInstanceState.containsKey("smcode")) {
			this.authCodeInput
					.setText(savedInstanceState.getString("smcode"));
		}
		if (savedInstanceState.containsKey("nickName")) {
			this.nicknameInput.setText(savedInstanceState
					.getString("nickName"));
		}
		if (savedInstanceState.containsKey("password")) {
			this.passwordInput.setText(savedInstanceState
					.getString("password"));
		}
		if (savedInstanceState.containsKey("password2")) {
			this.passwordRepeatInput.setText(savedInstanceState
					.getString("password2"));
		}
		if (savedInstanceState.containsKey("phone")) {
			this.phoneInput.setText(savedInstanceState.getString("phone"));
		}
	}

	@Override
    protected void onResume() {
    	super.onResume();
    	try {
			// Now, we are not get sms authentication code info from sp.
			final SharedPreferences prefs = this.getSharedPreferences(
					PREFS_NAME, Context.MODE_PRIVATE);
			// Preferences are only a fallback: a phone from the intent, or one set by an earlier
			// onStop, takes priority.
			if (this.phoneNumber == null) {
				this.phoneNumber = prefs.getString(PREF_KEY_PHONE, null);
			}
			if (this.phoneNumber != null) {
				this.phoneInput.setText(this.phoneNumber);
			}
			// The nickname follows the same order: the current user's name, or the last onStop
			// value, ahead of preferences.
			if (this.nickName == null) {
				this.nickName = prefs.getString(PREF_KEY_NICKNAME, null);
			}
			if (this.nickName != null) {
				this.nicknameInput.setText(this.nickName);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
    }
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only non-empty fields are saved, including both passwords, under the keys that
		// onRestoreInstanceState reads back.
		String authCode = this.authCodeInput.getText().toString();
		if (!TextUtils.isEmpty(authCode)) {
			outState.putString("smcode", authCode);
		}
		String nickname = this.nicknameInput.getText().toString();
		if (!TextUtils.isEmpty(nickname)) {
			outState.putString("nickName", nickname);
		}
		String pwd = this.passwordInput.getText().toString();
		if (!TextUtils.isEmpty(pwd)) {
			outState.putString("password", pwd);
		}
		String pwd_repeat = this.passwordRepeatInput.getText().toString();
		if (!TextUtils.isEmpty(pwd_repeat)) {
			outState.putString("password2", pwd_repeat);
		}
		String phone = this.phoneInput.getText().toString();
		if (!TextUtils.isEmpty(phone)) {
			outState.putString("phone", phone);
		}
	}
    @Override
    protected void onStop() {
    	super.onStop();
    	try {
    		// Now, we store user's register info in sp.
    		final SharedPreferences prefs = this.getSharedPreferences(
    				PREFS_NAME, Context.MODE_PRIVATE);
    		// getText().toString() does not return null, so the nickname is written under
    		// PREF_KEY_NAME on every stop; each commit writes synchronously.
    		String name = this.nicknameInput.getText().toString();
    		if (name != null) {
    			prefs.edit().putString(PREF_KEY_NAME, name).commit();
    		}
    		// Removes any stored password entry, which PREF_KEY_PASSWORD_REPEAT also names.
    		if (prefs.contains(PREF_KEY_PASSWORD)) {
    			prefs.edit().remove(PREF_KEY_PASSWORD).commit();
    		}
    		// Also updates phoneNumber, so a later onResume uses the edited phone.
    		this.phoneNumber = this.phoneInput.getText().toString();
    		if (this.phoneNumber != null) {
    			prefs.edit().putString(PREF_KEY_PHONE, this.phoneNumber)
    					.commit();
    		}
    		// The nickname goes under PREF_KEY_NICKNAME, the key onResume reads back. The non-null
    		// phoneNumber from toString lets the write go ahead, and the field also feeds a later
    		// onResume.
    		this.nickName = this.nicknameInput.getText().toString();
    		if (this.phoneNumber != null) {
    			prefs.edit().putString(PREF_KEY_NICKNAME, this.nickName)
    					.commit();
    		}
    	} catch (final Exception e) {
    		e.printStackTrace();
    	}
    }

}
