/*
 * Collects a mobile number, checks it with PhoneValidator and asks the user service to send a
 * registration code, showing a progress dialog while the request runs. onCreate wires the views,
 * hides the clear button and the red tips, and joins the shared CountdownTask only if it is
 * already running; onDestroy leaves it and closes any dialog. openNextStep and
 * getRegisteredTipLayout are protected so NewUserRegisterIndexActivity can pick a different next
 * screen and tip. The typed number is kept across recreation in the saved-state bundle under the
 * key phone.
 */
package com.telvorix.phone.binding.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.valtalin.dialog.DialogUtil;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.user.service.CountdownListener;
import com.telvorix.user.service.CountdownTask;
import com.telvorix.user.service.User;
import com.telvorix.user.service.UserService;
import com.telvorix.util.PhoneValidator;
import com.bratelio.vanke.sunan.mobile.R;

public class BindingActivity extends BaseSecondaryActivity implements
		View.OnClickListener {
	CountdownTask countdownTask = null;
	/**
	 * Holds the trimmed number from the last submit tap; openNextStep passes it on as EXTRA_PHONE.
	 */
	public String phone;
	EditText phoneInput;
	Button submitButton;
	ImageButton clearPhoneButton;
	Button loginButton;
	RelativeLayout warningLayout;
	private RelativeLayout redTipLayout;
	CountdownListener countdownListener;
	private Dialog progressDialog;
	protected RelativeLayout redTipRegisterLayout;
	private UserService userService;

	/**
	 * Dismisses the dialog and clears the field so the next submit creates a fresh one; does
	 * nothing when no dialog is showing.
	 */
	final void dismissProgress() {
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}
	}

	/**
	 * Tip view for the already-registered case; NewUserRegisterIndexActivity returns
	 * redTipRegisterLayout instead.
	 */
	protected View getRegisteredTipLayout() {
		return this.redTipLayout;
	}

	/**
	 * Passes the current phone to UpdateRegisterSubmitActivity with startActivity, so this screen
	 * stays open underneath and gets no result back.
	 */
	protected void openNextStep() {
		Intent intent = new Intent(this, UpdateRegisterSubmitActivity.class);
		intent.putExtra(UpdateRegisterSubmitActivity.EXTRA_PHONE, this.phone);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// The clear button is matched by object identity, the submit button by its view id.
		if (v.equals(this.clearPhoneButton)) {
			this.phoneInput.setText("");
		} else if (v.getId() == R.id.submit_register) {
			this.phone = this.phoneInput.getText().toString().trim();
			// An invalid number shows a toast and moves focus back to the input without sending
			// any request.
			if ((this.phone == null) || (!PhoneValidator.isMobileNumber(phone))) {
				showInfoToast("请填写正确手机");
				this.phoneInput.requestFocus();
				this.phoneInput.setSelected(true);
			} else {
				// An already open dialog is reused so repeated taps do not stack dialogs, but each
				// valid tap still sends a new request.
				if (this.progressDialog == null) {
					progressDialog = DialogUtil.showProgressDialog(this, null,
							"正在提交...");
				}
				User user = new User();
				user.setPhone(this.phone);
				// SmsCodeCallback is handed this activity; the follow-up once the request returns
				// is left to that callback.
				userService.requestRegisterCode(user, new SmsCodeCallback(this));

			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The right title-bar button is hidden, and an optional "title" extra replaces the default
		// title text.
		this.getTitleBar().getBtn_right().setVisibility(View.GONE);
		String title = getStringExtra2("title");
		if (title != null) {
			getTitleBar().setTitleText(title);
		}
		setContentView(R.layout.activity_binding);
		this.userService = (UserService) getService(ServiceManager.userService);
		this.phoneInput = (EditText) findViewById(R.id.tel_phone);
		this.submitButton = (Button) findViewById(R.id.submit_register);
		this.clearPhoneButton = (ImageButton) findViewById(R.id.clearphone);
		this.loginButton = (Button) findViewById(R.id.login_for_mobile);
		this.warningLayout = (RelativeLayout) findViewById(R.id.whirtTishi);
		this.redTipLayout = (RelativeLayout) findViewById(R.id.redTishi);
		this.redTipRegisterLayout = ((RelativeLayout) findViewById(R.id.redTishiforRegister));
		this.clearPhoneButton.setOnClickListener(this);
		this.submitButton.setOnClickListener(this);
		this.clearPhoneButton.setVisibility(View.GONE);
		// Always created, but attached below only if a CountdownTask is already running. Otherwise
		// countdownTask stays null.
		this.countdownListener = new SmsTimerCallback(this);
		// onStart is called on the new listener straight away, before any check for a running
		// countdown.
		this.countdownListener.onStart();
		this.phoneInput.addTextChangedListener(new BindingTextWatcher(this));
		// Starting tip state: only the warning layout is visible, while both red tips and the
		// login button begin invisible.
		this.warningLayout.setVisibility(View.VISIBLE);
		this.redTipLayout.setVisibility(View.INVISIBLE);
		this.loginButton.setVisibility(View.INVISIBLE);
		this.redTipRegisterLayout.setVisibility(View.INVISIBLE);
		this.getTitleBar().getBtn_left()
				.setOnClickListener(new FinishClickListener(this));
		if (CountdownTask.isRunning()) {
			this.countdownTask = CountdownTask.getInstance();
			this.countdownTask.addListener(this.countdownListener);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only detaches what onCreate attached. countdownTask is null when no countdown was running
		// then.
		if (this.countdownTask != null) {
			countdownTask.removeListener(this.countdownListener);
		}
		// Closes a dialog that is still open so it does not outlive the activity window.
		dismissProgress();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Log.d("state", "onRestoreInstanceState calling");
		// The key exists only when onSaveInstanceState found a non-empty number.
		if (savedInstanceState.containsKey("phone")) {
			this.phoneInput.setText(savedInstanceState.getString("phone"));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.d("state", "onSaveInstanceState calling");
		String phoneInputText = this.phoneInput.getText().toString();
		// An empty field is not saved, so after recreation the input keeps whatever the layout
		// defines.
		if (!TextUtils.isEmpty(phoneInputText)) {
			outState.putString("phone", phoneInputText);
		}

	}

}
