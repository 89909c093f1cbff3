/*
 * Handles the login request result for GeneralLoginActivity. Code 10000 copies the returned extra
 * fields into the stored user, saves the user, sets RESULT_OK, finishes and opens GetConfActivity.
 * Any other code shows a toast and turns the login button back on with a blue background.
 */
package com.telvorix.main.activity;

import android.app.Activity;
import android.graphics.Color;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.user.service.User;

class LoginResultCallback implements NetCallbackService {

    final GeneralLoginActivity activity;

    LoginResultCallback(GeneralLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetResult(ResultInfo res) {
        if (res.getCode() == 10000) {
            User.applyBasicFields(
                    activity.userService.getUser(),
                    res.getExtra());
            // saveUser runs after applyBasicFields, so the fields just copied are the ones that
            // get persisted.
            activity.userService.saveUser();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            activity.openActivity(GetConfActivity.class);
        } else {
            activity.showInfoToast("登录失败，请检查网络连接是否正常:)");
            activity.loginButton.setEnabled(true);
            activity.loginButton.setBackgroundColor(Color.BLUE);
        }
    }
}
