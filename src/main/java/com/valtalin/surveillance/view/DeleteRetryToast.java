/*
 * Shows the retry toast when the delete request reports failure; needs a BaseSecondaryActivity
 * context.
 */
package com.valtalin.surveillance.view;

import com.telvorix.base.activity.BaseSecondaryActivity;

class DeleteRetryToast implements Runnable {
    final DeleteAlarmCallback owner;

    DeleteRetryToast(DeleteAlarmCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        
        ((BaseSecondaryActivity)owner.layout.getContext()).showInfoToast("删除警报失败，请重试");
    }
}
