/*
 * Screen for changing the password, with three inputs, a submit button and a title bar whose close
 * action finishes the screen. On submit the inputs are checked locally, then the old password is
 * verified through the user service, and PasswordVerifyCallback carries on with the update.
 * progressDialog is shared with both callbacks, which dismiss and clear it before acting.
 */
package com.telvorix.app.setting.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.valtalin.dialog.DialogUtil;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.widget.ClearEditText;
import com.telvorix.base.widget.StateCallback;
import com.telvorix.user.service.User;
import com.telvorix.user.service.UserService;
import com.bratelio.vanke.sunan.mobile.R;

public class ChangePasswordActivity extends BaseSecondaryActivity implements View.OnClickListener {
	private ClearEditText confirmPasswordInput ;
	private ClearEditText newPasswordInput;
	private ClearEditText oldPasswordInput;
	private Button submitButton; // 修改按钮
	
	private StateCallback titleListener = new TitleBarListener(this);
	
	Dialog progressDialog;
	
	UserService userService;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getTitleBar().setOnTitleClick(titleListener);
		getTitleBar().getBtn_right().setVisibility(View.GONE);
		getTitleBar().setTitleText("修改密码");
		
		setContentView(R.layout.activity_change_password);

		userService = (UserService) getService(UserService.TAG);
		
		newPasswordInput = (ClearEditText) findViewById(R.id.new_password);
		// Each watcher clears its field's selected state when the user types, undoing the error
		// marking set in onClick.
		newPasswordInput.addTextChangedListener(new SelectionResetWatcher(this, newPasswordInput));
		confirmPasswordInput = (ClearEditText) findViewById(R.id.affirm_password);
		confirmPasswordInput.addTextChangedListener(new SelectionResetWatcher(this, confirmPasswordInput));
		oldPasswordInput = (ClearEditText) findViewById(R.id.user_password);
		oldPasswordInput.addTextChangedListener(new SelectionResetWatcher(this, oldPasswordInput));
		
		submitButton = (Button) findViewById(R.id.sureBund);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		String newPass = newPasswordInput.getText().toString();
		String confirmPass = confirmPasswordInput.getText().toString();
		String oldPass = oldPasswordInput.getText().toString();
		User user = userService.getUser();
		// Checks run in the order old, new, confirm; the first failure shows a toast, focuses that
		// field, marks it selected and stops. Both passwords need at least 6 characters, so
		// "12345" fails, and the confirm field must equal the new one exactly.
		if(null == oldPass || oldPass.length() < 6) {
			showInfoToast("请正确填写您的密码，才能进行修改操作");
			oldPasswordInput.requestFocus();
			oldPasswordInput.setSelected(true);
			return;
		}
		
		if(null == newPass || newPass.length() < 6) {
			showInfoToast("密码不能小于6位");
			newPasswordInput.requestFocus();
			newPasswordInput.setSelected(true);
			return;
		}
		
		if(null == confirmPass || !confirmPass.equals(newPass)) {
			showInfoToast("密码不一致");
			confirmPasswordInput.requestFocus();
			confirmPasswordInput.setSelected(true);
			return;
		}
		
		progressDialog = DialogUtil.showProgressDialog(this, null, "正在验证密码...");
		// user is captured now so that PasswordChangeCallback can store the new password on it
		// after a successful update.
		userService.verifyPassword(oldPass, new PasswordVerifyCallback(this, newPass, user));
	}
}
