/*
 * Verifies each entered gesture against the stored one through UserService and counts misses on
 * this instance, finishing with a result code once the gesture matches or the attempts run out.
 * Closing the page reports RESULT_HOME_PENDING through the exitPage override that the base onClose
 * calls.
 */
package com.telvorix.main.lock;

import android.os.Bundle;

/**
 * Checks the stored gesture and allows three attempts. The caller tells outcomes apart by result
 * code: RESULT_EXIT match, RESULT_LOGOUT attempts used up, RESULT_HOME_PENDING closed.
 */
public class InputAppLockActivity extends BaseAppLockActivity {
    /**
     * Per instance, so a new launch starts again at three.
     */
    private int remainingAttempts = 3;

    @Override
    protected void exitPage() {
        setResult(RESULT_HOME_PENDING);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitleText("手势锁");
        receiverState = 1;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onTextChanged(String text) {
        if (userService.checkAppLockPassword(text)) {
            setResult(RESULT_EXIT);
            finish();
        } else {
            // Three misses in a row: 3 to 2 and 1 (toast each time), then 0 finishes with
            // RESULT_LOGOUT.
            remainingAttempts--;
            if (remainingAttempts == 0) {
                setResult(RESULT_LOGOUT);
                finish();
            } else {
                showInfoToast("验证失败，您还有" + remainingAttempts + "次输入的机会");
            }
        }
    }

}
