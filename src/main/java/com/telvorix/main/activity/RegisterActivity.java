package com.telvorix.main.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.widget.ClearEditText;
import com.telvorix.base.widget.StateCallback;
import com.telvorix.user.service.User;
import com.telvorix.user.service.UserService;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.util.AnimationHelper;
import com.telvorix.util.AnimationType;
import com.telvorix.util.PhoneValidator;
import com.bratelio.vanke.sunan.mobile.R;

/**
 * 用户注册，输入手机号并提交
 */
@SuppressLint("HandlerLeak")
public class RegisterActivity extends BaseSecondaryActivity implements View.OnClickListener {
    private UserService userService;
    Button submitButton;
    TextView hintText;
    Button loginButton;
    private ClearEditText phoneInput;
    //标题栏点击回调
    private StateCallback titleClickHandler = new RegisterTitleListener(this);
    private NetCallbackService netCallback = new RegisterSmsCallback(this);
    String phoneNumber = null;
    Handler handler = new RegisterHandler(this);

    /**
     * 获取输入的手机号，校验格式后提交注册请求
     *
     */
    public void submitPhoneNumber() {
        // The button is disabled first so repeated taps cannot send a second request. This method
        // re-enables it only when the number fails validation.
        submitButton.setEnabled(false);
        // Surrounding whitespace is trimmed before validation, and the trimmed value is what gets
        // stored on the user.
        phoneNumber = phoneInput.getText().toString().trim();
        if (!PhoneValidator.isMobileNumber(phoneNumber)) {
            showInfoToast("请填写正确手机");
            phoneInput.requestFocus();
            phoneInput.setSelected(true);
            submitButton.setEnabled(true);
        } else {
            // The service's user object receives the mobile number and is passed to
            // requestRegisterCode; the result arrives through netCallback.
            User user = userService.getUser();
            user.setPhone(phoneNumber);
            userService.requestRegisterCode(user, netCallback);
        }
    }


    public void openLogin() {
        openActivity(GeneralLoginActivity.class);
    }


    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id; any other view is ignored.
        if (v.getId() == submitButton.getId()) {
            submitPhoneNumber();
        } else if (v.getId() == loginButton.getId()) {
            openLogin();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_register_activity);
        phoneInput = (ClearEditText) findViewById(R.id.tel_phone);
        submitButton = (Button) findViewById(R.id.submit_register);
        hintText = (TextView) findViewById(R.id.whirtText);
        loginButton = (Button) findViewById(R.id.login_for_mobile);
        loginButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        getTitleBar().setOnTitleClick(titleClickHandler);
        // The right title button is hidden on this screen.
        getTitleBar().getBtn_right().setVisibility(View.GONE);
        userService = (UserService) serviceRegistry.getService(ServiceManager.userService);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, so returning to the screen plays the scale animation again.
        new AnimationHelper().animate(getWindow().getDecorView(), AnimationType.SCALE);
    }

}
