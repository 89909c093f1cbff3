/*
 * Entry screen offering four ways in: the username and password form, phone registration, QQ
 * authorisation and a demonstration login. onCreate binds the four views to one onClick, which
 * dispatches by view id to openLogin, openRegister, startQqLogin or startPreviewLogin. Login and
 * registration run as child activities whose results return to onActivityResult, where an OK
 * result closes this screen. QQ and preview logins report through callback objects built with this
 * activity. The Tencent objects and services are set in onCreate, so every entry path needs
 * onCreate to have run first.
 */
package com.telvorix.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.config.AppConfig;
import com.valtalin.dialog.DialogUtil;
import com.valtalin.qq.QqConstants;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.phone.binding.activity.NewUserRegisterIndexActivity;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.user.service.User;
import com.telvorix.user.service.UserService;
import com.telvorix.util.AnimationHelper;
import com.telvorix.util.AnimationType;
import com.telvorix.vlink.service.UserBeanService;
import com.bratelio.vanke.sunan.mobile.R;

public class ChooseLoginActivity extends BaseSecondaryActivity implements
		View.OnClickListener {

	/**
	 * Distinct request codes let onActivityResult tell the login result from the registration
	 * result.
	 */
	private static final int REQUEST_REGISTER = 0x12;
	private static final int REQUEST_LOGIN = 0x13;
	
	/**
	 * These are the four entry views. onClick compares the clicked view's id against each of them.
	 */
	private Button loginButton;
	private Button registerButton;
	private TextView demonstrationView;
	private LinearLayout qqLoginLayout;
	
	/**
	 * Assigned in startQqLogin. This class never dismisses it, so dismissal lies with code that
	 * holds the activity, since the field is package-private.
	 */
	Dialog progressDialog;

	UserService userService;
	UserBeanService userBeanService;

	/**
	 * Opens the username and password login screen. Its result comes back to onActivityResult.
	 */
	public void openLogin() {
		Intent intent = new Intent(this, GeneralLoginActivity.class);
		this.startActivityForResult(intent, REQUEST_LOGIN);
	}

	/**
	 * Opens phone registration with a "title" extra. A successful result closes this screen.
	 */
	public void openRegister() {

		Bundle bundle = new Bundle();
		bundle.putString("title", "手机注册 ");

		Intent intent = new Intent();
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		intent.setClass(this, NewUserRegisterIndexActivity.class);
		startActivityForResult(intent, REQUEST_REGISTER);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_REGISTER:{
			if (resultCode == RESULT_OK) {
				finish();
			}
		}
		case REQUEST_LOGIN:{
			if (resultCode == RESULT_OK) {
				finish();
			}
			break;
		}
		default:
			break;
		}
		// This check runs for every request code, including ones the switch skips, so any
		// RESULT_OK closes this screen. RESULT_CANCELED leaves it open.
		if(resultCode==RESULT_OK){
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// The ids are read from the bound fields, so dispatch follows whatever ids the layout
		// assigns. A view matching none of the four does nothing.
		if (v.getId() == loginButton.getId()) {
			openLogin();
		} else if (v.getId() == registerButton.getId()) {
			openRegister();
		}else if(v.getId()==qqLoginLayout.getId()){
			startQqLogin();
		}else if(v.getId()==demonstrationView.getId()){
			startPreviewLogin();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity_choose_login_activity);
		
		loginButton = (Button) findViewById(R.id.login_button);
		registerButton = (Button) findViewById(R.id.register_btn);
		demonstrationView = (TextView) findViewById(R.id.demonstration);
		qqLoginLayout = (LinearLayout) findViewById(R.id.qqlogin);
		
		demonstrationView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		qqLoginLayout.setOnClickListener(this);
		
		// Both title bar buttons are hidden, so the title bar offers no way back from this screen.
		getTitleBar().getBtn_right().setVisibility(View.GONE);
		getTitleBar().getBtn_left().setVisibility(View.GONE);

		// Both Tencent objects are created here from the app id, so startQqLogin only works after
		// onCreate.
		mTencent = com.tencent.tauth.Tencent.createInstance(QqConstants.appId, this.getApplicationContext());  
	    tencentConnect = com.tencent.connect.auth.QQAuth.createInstance(QqConstants.appId, this.getApplicationContext());  
		
		// startPreviewLogin reads userService, so it must be set before the demonstration entry is
		// clicked. Both services come from getService keyed by ServiceManager constants.
		userService = (UserService) getService(ServiceManager.userService);
		userBeanService = (UserBeanService) getService(ServiceManager.userBeanService);
		
		// The demonstration entry is hidden when the configured version is below 2.3.
		if (AppConfig.version < 2.3) {
			demonstrationView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The scale animation runs on the whole window each time the screen starts, including on
		// return from a child activity.
		new AnimationHelper().animate(getWindow().getDecorView(),
				AnimationType.SCALE);
	}

	/**
	 * 登陆监听
	 */
	private NetCallbackService loginCallback = new ChooseLoginUserCallback(this);
	
	NetCallbackService registerCallback = new ChooseLoginDetailCallback(
			this);

	
	private com.tencent.tauth.Tencent mTencent;
	com.tencent.connect.UserInfo tencentShare;
	com.tencent.connect.auth.QQAuth tencentConnect;
	
	/**
	 * The progress dialog is shown before authorisation starts and stays in progressDialog.
	 */
	public void startQqLogin() {
		progressDialog = DialogUtil.showProgressDialog(this, null, "正在登录...");
		// The login asks for the "all" scope and hands the outcome to a ChooseLoginQqAuthListener
		// built with this activity.
		mTencent.login(this, "all", new ChooseLoginQqAuthListener(this));
	}

	/**
	 * This changes the user object that userService returns and then logs in again through
	 * loginCallback.
	 */
	public void startPreviewLogin() {
		User user = userService.getUser();
		// The preview account name comes from ApiConstants.PREVIEW_TAG. The relogin result goes to
		// loginCallback, the ChooseLoginUserCallback created with this activity.
		user.setUserName(com.telvorix.config.ApiConstants.PREVIEW_TAG);
		user.setPassword("PREVIEW_PASSWORD_PLACEHOLDER");
		userService.reloginUser(user, loginCallback);
	}
}
