/*
 * Opens the nickname editor for a result under request code 189 only when the card activity has a
 * userAccount; otherwise it toasts a prompt to bind a phone number.
 */
package com.valtalin.ui.userinfo.activity;

import android.content.Intent;
import android.view.View;

class MyCardNickNameClickListener implements View.OnClickListener {

    final MyCardInfoActivity activity;

    MyCardNickNameClickListener(MyCardInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.userAccount != null) {
            Intent nickNameUpdateIntent = new Intent(activity, UpdateUserNickNameActivity.class);
            activity.startActivityForResult(nickNameUpdateIntent, 189);
        } else {
            activity.showErrorToast("请绑定手机号");
        }
    }
}
