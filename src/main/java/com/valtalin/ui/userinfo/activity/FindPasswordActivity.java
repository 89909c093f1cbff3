/*
 * Screen where the user enters a mobile number to request a verification code for password
 * recovery. onCreate sets the layout, looks up views, fetches the user service and, if a shared
 * CountdownTask is already running, registers a listener on it. On submit, onClick checks the
 * trimmed number with PhoneValidator, shows a progress dialog, and asks the user service to send
 * the code, passing a callback built from this activity and the number.
 */
package com.valtalin.ui.userinfo.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.valtalin.dialog.DialogUtil;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.widget.ClearEditText;
import com.telvorix.user.service.CountdownListener;
import com.telvorix.user.service.CountdownTask;
import com.telvorix.user.service.UserService;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.util.PhoneValidator;
import com.bratelio.vanke.sunan.mobile.R;

/**
 * 找回密码界面
 */

public class FindPasswordActivity extends BaseSecondaryActivity implements
		View.OnClickListener {

	public static final int RESEND_DELAY_SECONDS = 120;

	private ClearEditText phoneInput;
	Button submitButton;

	Dialog loadingDialog;

	private UserService userService;
	
	CountdownTask sessionManager;
	CountdownListener sessionListener;

	public void initViews() {
		phoneInput = (ClearEditText) findViewById(R.id.tel_phone);
		submitButton = (Button) findViewById(R.id.find_password_submit);
		submitButton.setOnClickListener(this);
		getTitleBar().getTitle().setText("找回密码");
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.find_password_submit) {
			Log.e("FindPasswordActivity", "获取验证码");
			final String mobile = phoneInput.getText().toString().trim();
			if (mobile == null || !PhoneValidator.isMobileNumber(mobile)) {
				showInfoToast("请填写正确手机");
				phoneInput.requestFocus();
				phoneInput.setSelected(true);
				return;
			}

			// The dialog is created on the first tap; later taps reuse it by calling show again.
			if (loadingDialog == null) {
				loadingDialog = DialogUtil.showProgressDialog(this, null,
						"提交中...");
			} else {
				loadingDialog.show();
			}
			userService.registerByMobile(mobile, new FindPasswordSendCodeCallback(this, mobile));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_back_password);
		initViews();
		sessionListener = new FindPasswordCountdownListener(this);
		// The listener is attached only to a countdown that is already under way; otherwise
		// sessionManager stays null.
		if (CountdownTask.isRunning()) {
			sessionManager = CountdownTask.getInstance();
			sessionManager.addListener(sessionListener);
		}
		userService = (UserService) getService(ServiceManager.userService);
		
		getTitleBar().getBtn_left().setOnClickListener(new BackClickListener(this));
		getTitleBar().getBtn_right().setVisibility(View.INVISIBLE);
	}
}
