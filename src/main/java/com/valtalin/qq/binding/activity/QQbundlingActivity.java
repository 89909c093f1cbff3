/*
 * Screen that links a QQ account to the signed-in user. The flow is a chain of callbacks that
 * share this activity's package-private fields: password check (BindResultCallback), QQ login
 * (QqLoginListener), QQ profile fetch (UserInfoListener), bind with optional forcing
 * (ForceBindCallback, ForceBindClickListener), then a user refresh (RefreshUserCallback) and a
 * delayed finish through FinishHandler. Each step stores its progress dialog in progressDialog,
 * and most steps dismiss the previous one before showing their own.
 */
package com.valtalin.qq.binding.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valtalin.dialog.DialogUtil;
import com.valtalin.qq.QqConstants;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.user.service.UserService;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.Tencent;
import com.bratelio.vanke.sunan.mobile.R;

public class QQbundlingActivity extends BaseSecondaryActivity implements
		View.OnClickListener {
	/**
	 * Supplies the QQ token whose openId is read after login.
	 */
	public QQAuth qqApi;
	// / 输入密码输入框
	EditText passwordEdit;
	// / 密码验证按钮
	Button verifyButton;
	private String password;
	Tencent tencent;
	// /绑定QQ按钮
	Button bindButton;
	/**
	 * Filled from the QQ token in UserInfoListener and reused by a later forced bind.
	 */
	String openId;
	String nickname;
	UserInfo userInfo;
	UserService userService;
	LinearLayout bindingLayout;
	// /输入密码的布局
	RelativeLayout passwordLayout;
	public String appId = QqConstants.appId;
	ImageButton clearButton;
	private ClearButtonWatcher clearWatcher;

	public static boolean bindingInProgress = false;
	public static final String logTag = null;
	/**
	 * The single dialog reference every callback shares; dismissProgress closes it and sets it to
	 * null.
	 */
	Dialog progressDialog;

	/**
	 * Bound to the main looper, so the delayed finish runs on the UI thread.
	 */
	Handler finishHandler = new FinishHandler(this, Looper
			.getMainLooper());

	/**
	 * Sets the starting password-entry state: binding layout and bind button hidden, clear button
	 * hidden until text is typed, verify button shown.
	 */
	private void initViews() {
		passwordEdit = (EditText) findViewById(R.id.passwordEdit);
		verifyButton = (Button) findViewById(R.id.verifationPass);
		bindButton = (Button) findViewById(R.id.sureBund);
		clearButton = (ImageButton) findViewById(R.id.clear_is_ok_button);
		passwordLayout = (RelativeLayout) findViewById(R.id.passwordedit_layout);
		bindingLayout = (LinearLayout) findViewById(R.id.lineatlayout1);
		bindingLayout.setVisibility(View.GONE);
		clearButton.setVisibility(View.INVISIBLE);
		verifyButton.setVisibility(View.VISIBLE);
		bindButton.setVisibility(View.INVISIBLE);
		clearWatcher = new ClearButtonWatcher(this);
		passwordEdit.addTextChangedListener(clearWatcher);
		verifyButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
	}

	/**
	 * Null-checked and reset, so calling it again, as onDestroy does after callbacks, is harmless.
	 */
	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		// Read on every click, including clicks on the clear button.
		password = passwordEdit.getText().toString().trim();
		if (verifyButton.equals(v)) {
			// password comes from toString().trim(), so it is never null here; an empty entry gets
			// the first message, and one like "abc" (3 characters) fails the second check.
			if (password != null && password.trim().length() <= 0) {
				showInfoToast("请输入密码");
				passwordEdit.requestFocus();
				passwordEdit.setSelected(true);
				return;
			} else if (password.trim().length() < 6) {
				showInfoToast("密码至少6个字符,请检查输入:)");
				passwordEdit.requestFocus();
				passwordEdit.setSelected(true);
				return;
			}

			// BindResultCallback dismisses this dialog when the verify reply arrives.
			progressDialog = DialogUtil.showProgressDialog(this, null, "正在验证密码...");
			userService
					.verifyPassword(password, new BindResultCallback(this));

		}
		if (clearButton.equals(v)) {
			// Emptying the field triggers ClearButtonWatcher, which hides the clear button again.
			passwordEdit.setText(null);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qq_bundling);
		// Both SDK objects are created from the same appId copied from QqConstants.
		tencent = Tencent.createInstance(appId, this);
		qqApi = QQAuth.createInstance(appId, this);
		userService = (UserService) getService(ServiceManager.userService);
		initViews();
		getTitleBar().getTitle().setText(
				getResources().getString(R.string.qq_bundling));
		getTitleBar().getBtn_left().setOnClickListener(
				new CloseClickListener(this));
		getTitleBar().getBtn_right().setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes any dialog still showing when the activity goes away.
		dismissProgress();
	}

}
