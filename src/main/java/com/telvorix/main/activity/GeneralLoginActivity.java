/*
 * A login screen. It prefills the stored username and password, checks the input, and sends a
 * relogin through UserService with itself as the result callback. onNetResult handles that result:
 * code 10000 fetches the user's profile by user id through UserBeanService, with
 * LoginResultCallback as the next step. Every other code shows a toast and re-enables the login
 * button that submitLogin greyed out. onClick routes taps on four views by id to login, register,
 * find-password or hiding the keyboard. Both services are fetched in onCreate, so every later
 * method depends on onCreate having run.
 */
package com.telvorix.main.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.valtalin.ui.userinfo.activity.FindPasswordActivity;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.base.widget.ClearEditText;
import com.telvorix.base.widget.PressListener;
import com.telvorix.base.widget.StateCallback;
import com.telvorix.phone.binding.activity.NewUserRegisterIndexActivity;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.user.service.User;
import com.telvorix.user.service.UserService;
import com.telvorix.util.AnimationHelper;
import com.telvorix.util.AnimationType;
import com.telvorix.vlink.service.UserBeanService;
import com.bratelio.vanke.sunan.mobile.R;

public class GeneralLoginActivity extends BaseSecondaryActivity implements View.OnClickListener, NetCallbackService {

	private ClearEditText passwordEdit;
	private ClearEditText usernameEdit;
	Button forgetPasswordButton;
	Button loginButton;
	private Button registerButton;
	private RelativeLayout otherLayout;
	
	UserService userService;

	private UserBeanService userBeanService;
	
	private NetCallbackService loginCallback = new LoginResultCallback(this);
	
	private PressListener clearListener = new LoadingVisibilityListener(this);
	
	private StateCallback titleClickListener = new CloseListener(this);
	
	/**
	 * The arguments are password then username, the reverse of the field order in submitLogin.
	 * Null counts as too short. The username needs at least 2 characters and the password at least
	 * 6.
	 */
	private boolean validateInput(String pwd, String userName) {
		boolean bool = false;
		// The username is checked first, so if both fields are too short only the username toast
		// appears.
		if (userName == null || userName.length() < 2) {
			showInfoToast("用户名至少2个字符,请检查输入:)");
			return bool;
		}
		if (pwd == null || pwd.length() < 6) {
			showInfoToast("密码至少6个字符,请检查输入:)");
			return bool;
		}
		bool = true;
		return bool;
	}

	/**
	 * 登陆返回处理
	 */
	@Override
	public void onNetResult(ResultInfo result) {
		
		// On success the login button stays disabled. The follow-up fetch uses the user id turned
		// into a string, not the typed username.
		if (result.getCode() == 10000) {
			User user = userService.getUser();
			userBeanService.fetchUserByName(user.getUserId() + "", loginCallback);
		}else if(result.getCode()==20003){
			showInfoToast("用户名或密码错误");
			loginButton.setEnabled(true);
			loginButton.setBackgroundColor(Color.BLUE); // 登录按钮置亮
		}else if(result.getCode()==20020){
			showInfoToast("如果您是云居商家，请使用商家端登陆");
			loginButton.setEnabled(true);
			loginButton.setBackgroundColor(Color.BLUE); // 登录按钮置亮
		}else if(result.getCode()==20002){
			showInfoToast("用户名或密码错误");
			loginButton.setEnabled(true);
			loginButton.setBackgroundColor(Color.BLUE); // 登录按钮置亮
		}else{
			showInfoToast("登录失败，请检查网络连接是否正常:)");
			loginButton.setEnabled(true);
			loginButton.setBackgroundColor(Color.BLUE); // 登录按钮置亮
		}
	}

	@Override
	public void onClick(View v) {
		// Views are matched by id, so the four views need distinct ids. A click from any other id
		// is ignored.
		if (v.getId() == loginButton.getId()) {
			submitLogin();
		} else if (v.getId() == registerButton.getId()) {
			openRegister();
		} else if (v.getId() == forgetPasswordButton.getId()) {
			startFindPassword();
		} else if (v.getId() == otherLayout.getId()) {
			openOtherLogin();
		}
	}

	public void submitLogin() {
		String username = usernameEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		
		if (validateInput(password, username)) {
			// The typed credentials are set on the User returned by UserService, and that same
			// object is passed to reloginUser.
			User user = userService.getUser();

			user.setUserName(username);
			user.setPassword(password);
			
			userService.reloginUser(user, this);			
			// Disabling the button blocks repeat submits until onNetResult re-enables it on a
			// non-success code.
			loginButton.setEnabled(false);
			loginButton.setBackgroundColor(Color.parseColor("#77666666"));   // 登录按钮置灰
		} 
	}

	public void openRegister() {
		Bundle bundle = new Bundle();
		// Opens the registration screen with a fixed title string in the bundle.
		bundle.putString("title", "手机注册 ");
		openActivity(NewUserRegisterIndexActivity.class, bundle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The window resizes when the soft keyboard opens, so the keyboard does not cover the
		// content.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		setContentView(R.layout.base_weight_general_login_activity);
		
		passwordEdit = (ClearEditText) this.findViewById(R.id.passWord);
		usernameEdit = (ClearEditText) this.findViewById(R.id.userName);
		forgetPasswordButton = (Button) this.findViewById(R.id.forget_password);
		loginButton = (Button) this.findViewById(R.id.login_button);
		registerButton = (Button) this.findViewById(R.id.register_btn);
		otherLayout = (RelativeLayout) this.findViewById(R.id.other);

		forgetPasswordButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		otherLayout.setOnClickListener(this);
		getTitleBar().setOnTitleClick(titleClickListener);
		getTitleBar().getBtn_right().setVisibility(View.GONE);
		
		passwordEdit.setOnClearBtnListener(clearListener);

		// Both services must be set here, before userService is read just below and before any
		// login result can arrive.
		userService = (UserService) serviceRegistry.getService(ServiceManager.userService);
		userBeanService = (UserBeanService) serviceRegistry.getService(UserBeanService.TAG);
		
		User user = userService.getUser();
		usernameEdit.setText(user.getUserName());
		
		// The username is set even when it is null, but the password is filled only when one is
		// stored.
		if(user.getPassword()!=null){
			passwordEdit.setText(user.getPassword());
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A scale animation runs on the whole window each time the activity becomes visible,
		// including when returning from another screen.
		new AnimationHelper().animate(getWindow().getDecorView(), AnimationType.SCALE);
	}

	public void startFindPassword() {
		openActivity(FindPasswordActivity.class);
	}

	/**
	 * Only hides the soft keyboard.
	 */
	public void openOtherLogin() {
		hideSoftInput();
	}
}
