/*
 * Second step of the nickname save. When the password check succeeds, it sends an update holding
 * only the new alias, taken from the nickname field, and NickNameUpdateCallback handles the
 * result. When the check fails, it closes the confirm dialog, shows an error toast, and focuses
 * and marks the password field.
 */
package com.valtalin.ui.userinfo.activity;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.config.ApiConstants;
import com.telvorix.user.service.User;

class PasswordVerifyCallback implements NetCallbackService {

    final NickNameSaveClickListener parent;

    PasswordVerifyCallback(NickNameSaveClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onNetResult(ResultInfo info) {
        switch (info.getCode()) {
        case ApiConstants.CODE_SUCCESS:
            String nickName = parent.activity.nickNameEditText.getText()
                .toString();

            final User userInfo = new User();
            userInfo.setAlias(nickName);
            parent.activity.userService.updateUser(userInfo, null,
                new NickNameUpdateCallback(this, userInfo));
            break;
        default:
            if (parent.activity.confirmDialog != null) {
                parent.activity.confirmDialog.dismiss();
            }
            parent.activity.showErrorToast("验证密码失败");
            parent.activity.passwordEditText.requestFocus();
            // NickNameTextWatcher clears this selected state on the next edit of the password.
            parent.activity.passwordEditText.setSelected(true);
            break;
        }
    }
}
