/*
 * Handles taps on the scene buttons of the smart controls screen, using the index in each button's
 * tag to choose the action.
 */
package com.telvorix.smartcontrols.activity;

import android.view.View;

import com.telvorix.base.widget.ProgressView;

class SmartControlsClickListener implements View.OnClickListener {

    /** 外部类引用 */
    final SmartControlsActivity activity;

    SmartControlsClickListener(SmartControlsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();

        // 单击最后一项，跳转到自定义场景模式界面
        if (index == activity.buttonGroupView.getChildCount() - 1) {
            activity.openActivity(DefinedSceneModeActivity.class);
        } else if (!activity.isLoading) {
            ((ProgressView) v).startTimer();
        }
    }
}
