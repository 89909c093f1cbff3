/*
 * Sets a new gesture, first verifying the old one when the check rejects an empty string. In
 * verify mode a matching gesture switches to set mode, and wrong tries are unlimited. In set mode
 * the gesture must be entered twice identically before saveAppLockPassword stores it and the page
 * finishes. A mismatch clears the first entry and starts over.
 */
package com.telvorix.main.lock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class SettingAppLockActivity extends BaseAppLockActivity {
    private int mode;
    private static int MODE_VERIFY = 0;
    private static int MODE_SET = 1;
    /**
     * Null means set mode is waiting for the first of the two entries.
     */
    private String firstGesture = null;
    private Handler handler = new SettingLockHandler(this, Looper
            .getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (userService.checkAppLockPassword("")) {
            getTitleBar().setTitleText("设置手势锁");
            mode = MODE_SET;
        } else {
            // 检查密码以重置密码
            getTitleBar().setTitleText("重置手势锁");
            mode = MODE_VERIFY;
            // SettingLockHandler shows the entry prompt one second after the page opens.
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    public void onTextChanged(String text) {
        if (mode == MODE_VERIFY) {
            if (userService.checkAppLockPassword(text)) {
                mode = MODE_SET;
                // Clears any earlier entry so confirmation starts from the first of two inputs.
                firstGesture = null;
                showErrorToast("请输入新手势");
            } else {
                showInfoToast("手势验证失败");
            }
        } else if (mode == MODE_SET) {
            if (firstGesture == null) {
                firstGesture = text;
                showErrorToast("请确认手势");
            } else {
                if (firstGesture.equals(text)) {
                    userService.saveAppLockPassword(text);
                    finish();
                } else {
                    firstGesture = null;
                    showInfoToast("两次输入的手势不一致，请重新输入");
                }
            }

        }
    }
}
