/*
 * Lets the user change their nickname after entering a password. onCreate loads the user from the
 * user service and fills in the nickname field, and one text watcher is attached to both fields.
 * On submit, onClick captures both texts and validateInput checks them and writes the new alias
 * into the user object. A dialog that cannot be cancelled then asks for confirmation and passes
 * the save or dismissal to separate listeners. The clear buttons empty their fields.
 */
package com.valtalin.ui.userinfo.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.valtalin.surveillance.dialog.GeneralDialog;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.user.service.User;
import com.telvorix.user.service.UserService;
import com.bratelio.vanke.sunan.mobile.R;

/**
 * 修改昵称界面
 * 
 */
public class UpdateUserNickNameActivity extends BaseSecondaryActivity
		implements View.OnClickListener {

	UserService userService;

	/**
	 * 昵称
	 */
	EditText nickNameEditText;
	/**
	 * 用户登陆密码
	 */
	EditText passwordEditText;

	/**
	 * 保存按钮
	 */
	private Button submitButton;

	/**
	 * Read again from the fields on every click in onClick, before any branch runs.
	 */
	private String nickName;

	String password;

	User userProfile;
	ProgressDialog loadingDialog;
	ImageButton nickNameClearButton;
	ImageButton passwordClearButton;

	private NickNameTextWatcher inputWatcher;

	private void fillNickName() {
		nickNameEditText.setText(userProfile.getAlias());
	}

	GeneralDialog confirmDialog;

	private void showConfirmDialog() {
		confirmDialog = new GeneralDialog(this);
		confirmDialog.getTitleText().setText("修改用户信息");
		confirmDialog.getContentText().setText("您确定修改用户信息吗？");
		confirmDialog.getLeftButton().setText("确定");
		confirmDialog.getLeftButton().setOnClickListener(
				new NickNameSaveClickListener(this));
		confirmDialog.getRightButton().setText("取消");
		confirmDialog.getRightButton().setOnClickListener(
				new NickNameDismissClickListener(this));

		confirmDialog.setCanceledOnTouchOutside(false);
		confirmDialog.setCancelable(false);
		confirmDialog.show();
	}

	public void initViews() {
		getTitleBar().getTitle().setText("修改昵称");
		nickNameEditText = (EditText) findViewById(R.id.user_nickname);
		passwordEditText = (EditText) findViewById(R.id.is_ok_password);
		submitButton = (Button) findViewById(R.id.submit_register);
		submitButton.setOnClickListener(this);

		nickNameClearButton = (ImageButton) findViewById(R.id.nick_name_clear);
		passwordClearButton = (ImageButton) findViewById(R.id.clear_is_ok_button);
		nickNameClearButton.setOnClickListener(this);
		passwordClearButton.setOnClickListener(this);
		passwordClearButton.setVisibility(View.INVISIBLE);

		inputWatcher = new NickNameTextWatcher(this);
		nickNameEditText.addTextChangedListener(inputWatcher);
		passwordEditText.addTextChangedListener(inputWatcher);
	}

	/**
	 * Relies on onClick having set password and nickName first. The trimmed password must be at
	 * least 6 characters; after that the untrimmed nickname must be 2 to 20 characters, so "a"
	 * fails and "ab" passes. On success the alias is set on the user object before the dialog has
	 * been confirmed.
	 */
	public boolean validateInput() {
		boolean ret = false;
		// 密码
		if (password.trim().length() < 6) {
			showInfoToast("密码至少6个字符,请检查输入:)");
			passwordEditText.requestFocus();
			passwordEditText.setSelected(true);
		} else if (nickName == null || nickName.length() < 2
				|| nickName.length() > 20) {
			showInfoToast("昵称不能小于2位");
			nickNameEditText.requestFocus();
			nickNameEditText.setSelected(true);
		} else {
			userProfile.setAlias(nickName);
			ret = true;
		}
		return ret;
	}

	@Override
	public void onClick(View v) {
		nickName = nickNameEditText.getText().toString();
		password = passwordEditText.getText().toString();
		if (v.getId() == submitButton.getId()) {
			if (validateInput()) {
				showConfirmDialog();
			}
		} else if (v.getId() == nickNameClearButton.getId()) {
			// setText(null) leaves the field empty.
			nickNameEditText.setText(null);
		} else if (v.getId() == passwordClearButton.getId()) {
			passwordEditText.setText(null);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_user_nickname);
		userService = (UserService) getService(ServiceManager.userService);
		// validateInput writes the new alias into this user object.
		userProfile = userService.getUser();
		initViews();
		// initViews must run first to create nickNameEditText.
		fillNickName();
		
		getTitleBar().getBtn_left().setOnClickListener(new NickNameBackClickListener(this));
		getTitleBar().getBtn_right().setVisibility(View.INVISIBLE);
	}

}
