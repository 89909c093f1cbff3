/*
 * Handles the server reply to a nickname change sent after the password check. It closes the
 * confirm dialog. On 10000 it copies the sent alias into the activity's profile and posts that
 * profile on the EventBus. Any other code shows an error toast.
 */
package com.valtalin.ui.userinfo.activity;

import com.valtalin.ui.userinfo.activity.service.UserServiceWrapper;
import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.config.ApiConstants;
import com.telvorix.user.service.User;

class NickNameUpdateCallback implements NetCallbackService {

    /**
     * The activity is reached through this parent's own listener, as parent.parent.activity.
     */
    final PasswordVerifyCallback parent;

    /**
     * This is the same User sent in the request. The alias applied locally is therefore the one
     * submitted, even if the text field has changed since.
     */
    final User userInfo;

    NickNameUpdateCallback(PasswordVerifyCallback parent, User userInfo) {
        this.parent = parent;
        this.userInfo = userInfo;
    }

    @Override
    public void onNetResult(ResultInfo info) {
        // Dismissed for every result code, including failures.
        if (parent.parent.activity.confirmDialog != null) {
            parent.parent.activity.confirmDialog.dismiss();
        }

        switch (info.getCode()) {
        case ApiConstants.CODE_SUCCESS:
            parent.parent.activity.showInfoToast("修改成功");
            // The local profile takes the new alias only after 10000. The posted wrapper carries
            // that updated profile.
            parent.parent.activity.userProfile
                .setAlias(userInfo.getAlias());
            de.greenrobot.event.EventBus.getDefault()
                .post(new UserServiceWrapper(parent.parent.activity.userProfile));
            break;
        default:
            parent.parent.activity.showErrorToast("修改失败");
            break;
        }
    }
}
