/*
 * Screen for changing the account's phone number. The code button sends the typed password for
 * checking, and PhoneVerifyCallback then starts the SMS countdown and requests a code. Submitting
 * checks the new number and a six-character code, then opens a confirm dialog whose confirm button
 * passes the change to ConfirmChangeClickListener. The callbacks read and replace this activity's
 * package-private fields, such as progressDialog, smsManager and confirmDialog, directly, so those
 * fields are state shared with them.
 */
package com.telvorix.phone.binding.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.valtalin.dialog.DialogUtil;
import com.valtalin.surveillance.dialog.GeneralDialog;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.user.service.CountdownListener;
import com.telvorix.user.service.CountdownTask;
import com.telvorix.user.service.User;
import com.telvorix.user.service.UserService;
import com.telvorix.util.PhoneValidator;
import com.telvorix.vlink.service.UserBeanService;
import com.bratelio.vanke.sunan.mobile.R;

/**
 * 修改手机号
 * 
 */
public class UpdateUserPhoneActivity extends BaseSecondaryActivity implements OnClickListener {

	/**
	 * Countdown length that PhoneVerifyCallback passes to CountdownTask.start.
	 */
	public static final int SMS_COUNTDOWN = 60;
	/**
	 * Null until a countdown is joined in onCreate or started by PhoneVerifyCallback, which
	 * replaces it after each successful password check.
	 */
	CountdownTask smsManager = null;
	CountdownListener smsListener = null;
	private String passwordText;
	UserService userService;
	UserBeanService userBeanService;
	User userInfo;
	/**
	 * Holds whichever progress dialog is current. Callbacks dismiss it and set it to null, and
	 * ConfirmChangeClickListener sends nothing while it is showing.
	 */
	Dialog progressDialog;
	Button smsCodeButton;
	Button submitButton;
	EditText passwordInput;
	EditText newPhoneInput;
	EditText smsCodeInput;
	GeneralDialog confirmDialog;
	private InputFieldWatcher textWatcher;
	ImageButton passwordClear;
	ImageButton smCodeClear;
	ImageButton phoneInfoClear;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_user_phone);
		initViews();
		userService = (UserService) getService(ServiceManager.userService);
		userBeanService = (UserBeanService) getService(ServiceManager.userBeanService);
		
		// onStart is called directly, so the listener's start handling runs even when no countdown
		// is running.
		smsListener = new VerifyCodeCallback(this);
		smsListener.onStart();
		
		// Joins a countdown that was started before this screen opened, so its remaining ticks
		// reach this screen instead of a new countdown starting.
		if (CountdownTask.isRunning()) {
			smsManager = CountdownTask.getInstance();
			smsManager.addListener(smsListener);
		}
		
		getTitleBar().getBtn_left().setOnClickListener(new BackClickListener(this));
		getTitleBar().getBtn_right().setVisibility(View.INVISIBLE);
	}
	
	private void initViews() {
		String title = getStringExtra2("title");
		getTitleBar().getTitle().setText(title);
		submitButton = (Button) this.findViewById(R.id.submit_info);
		smsCodeButton = (Button) this.findViewById(R.id.get_sm_code_button);
		smsCodeInput = (EditText) this.findViewById(R.id.sm_msg_code);
		newPhoneInput = (EditText) this.findViewById(R.id.new_phone_num);
		passwordInput = (EditText) this.findViewById(R.id.is_ok_password);
		phoneInfoClear = (ImageButton) this.findViewById(R.id.phone_info_clear);
		smCodeClear = (ImageButton) this.findViewById(R.id.sm_code_clear);
		passwordClear = (ImageButton) this.findViewById(R.id.password_clear);
		passwordClear.setOnClickListener(this);
		phoneInfoClear.setOnClickListener(this);
		smCodeClear.setOnClickListener(this);
		smsCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// All three clear buttons start hidden, and one watcher instance is registered on all
		// three inputs.
		smCodeClear.setVisibility(View.INVISIBLE);
		phoneInfoClear.setVisibility(View.INVISIBLE);
		passwordClear.setVisibility(View.INVISIBLE);
		textWatcher = new InputFieldWatcher(this);
		smsCodeInput.addTextChangedListener(textWatcher);
		newPhoneInput.addTextChangedListener(textWatcher);
		passwordInput.addTextChangedListener(textWatcher);
	}
	
	@Override
	public void onClick(View v) {
		// The password is read at the start of every click, so the code button sends whatever is
		// typed at that moment.
		passwordText = passwordInput.getText().toString();

		if (v.getId() == passwordClear.getId()) {
			passwordInput.setText(null);
		} else if (v.getId() == phoneInfoClear.getId()) {
			newPhoneInput.setText(null);
		} else if (v.getId() == smCodeClear.getId()) {
			smsCodeInput.setText(null);
		}

		if (v.getId() == smsCodeButton.getId()) {
			// The password is not checked locally, so an empty one is sent as well, and
			// PhoneVerifyCallback handles the server's code, for example 10017.
			progressDialog = DialogUtil.showProgressDialog(this,
					null, "正在验证密码...");
			userService.verifyPassword(passwordText,
					new PhoneVerifyCallback(this));
		} else if (v.getId() == submitButton.getId()) {
			String newPhone = newPhoneInput.getText().toString();
			// If the number fails PhoneValidator, focus and the selected state move to that field
			// and nothing is sent.
			if (!PhoneValidator.isMobileNumber(newPhone)) {
				showInfoToast("请输入正确的手机号码");
				newPhoneInput.requestFocus();
				newPhoneInput.setSelected(true);
				return;
			}
			String smsCode = smsCodeInput.getText().toString();
			// The code must be exactly six characters after trimming. For example, " 123456 "
			// passes and "12345" is rejected.
			if (smsCode == null || smsCode.trim().length() != 6) {
				showInfoToast("请认真填写验证码");
				smsCodeInput.requestFocus();
				smsCodeInput.setSelected(true);
				return;
			}

			// Only the phone is set on the User sent for update, and the SMS code is passed
			// alongside it.
			User user = new User();
			user.setPhone(newPhone);

			// A new dialog is built on each valid submit and stored in the field, so
			// PhoneVerifyCallback can dismiss it.
			confirmDialog = new GeneralDialog(this);
			confirmDialog.getTitleText().setText("修改绑定");
			confirmDialog.getContentText().setText("您确定修改用户手机吗");
			confirmDialog.getLeftButton().setText("确定");
			confirmDialog.getLeftButton().setOnClickListener(
					new ConfirmChangeClickListener(this, user, smsCode));
			confirmDialog.getRightButton().setText("取消");
			confirmDialog.getRightButton().setOnClickListener(
					new DismissDialogListener(this));
			// Back and outside touches cannot close the dialog, so it closes only through its
			// buttons or a callback that dismisses it.
			confirmDialog.setCanceledOnTouchOutside(false);
			confirmDialog.setCancelable(false);
			confirmDialog.show();
		}
	}
}
