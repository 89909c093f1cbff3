/*
 * Drives the find-password submit button from a countdown: onStart greys and disables it,
 * onProgress shows the wait in its label, and onFinished restores the blue button and clears the
 * countdown state so a new code can be requested.
 */
package com.valtalin.ui.userinfo.activity;

import android.graphics.Color;

import com.telvorix.user.service.CountdownListener;
import com.telvorix.user.service.CountdownTask;
import com.bratelio.vanke.sunan.mobile.R;

class FindPasswordCountdownListener implements CountdownListener {

    final FindPasswordActivity activity;

    FindPasswordCountdownListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.submitButton.setBackgroundColor(Color.GRAY);
        activity.submitButton.setEnabled(false);
    }

    @Override
    public void onFinished(String msg) {
        activity.submitButton.setBackgroundResource(R.drawable.btn_blue_normal);
        activity.submitButton.setEnabled(true);
        activity.submitButton.setText("重新获取验证码");
        CountdownTask.reset();
        // Nulling sessionManager lets FindPasswordSendCodeCallback skip removeListener when the
        // next countdown starts.
        activity.sessionManager = null;
    }

    @Override
    public void onProgress(String... values) {
        // values[0] is put into the label as the seconds to wait; an empty values array would
        // throw here.
        activity.submitButton.setText("获取验证码(" + values[0] + "秒后可重试)");
    }
}
