/*
 * Shows the SMS-code countdown on UpdateFindPasswordActivity's smsCodeButton: the button is greyed
 * and disabled at the start, its label shows the wait on each tick, and it is re-enabled with a
 * retry label when the countdown ends.
 */
package com.valtalin.ui.userinfo.activity;

import android.graphics.Color;

import com.telvorix.user.service.CountdownListener;
import com.telvorix.user.service.CountdownTask;
import com.bratelio.vanke.sunan.mobile.R;

class ResendCodeCountdownListener implements CountdownListener {

    final UpdateFindPasswordActivity activity;

    ResendCodeCountdownListener(UpdateFindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.smsCodeButton.setBackgroundColor(Color.GRAY);
        activity.smsCodeButton.setEnabled(false);
    }

    @Override
    public void onFinished(String msg) {
        // The blue drawable replaces the flat grey colour set in onStart.
        activity.smsCodeButton.setBackgroundResource(R.drawable.btn_blue_normal);
        activity.smsCodeButton.setEnabled(true);
        activity.smsCodeButton.setText("重新获取验证码");
        // Clearing sessionManager makes VerifyCodeCallback skip removeListener on the next start.
        CountdownTask.reset();
        activity.sessionManager = null;
    }

    @Override
    public void onProgress(String... values) {
        // values[0] is the seconds count placed in the label; an empty array would throw.
        activity.smsCodeButton.setText("获取验证码(" + values[0] + "秒后可重试)");
    }
}
