/*
 * Shows the retry toast after an exception during delete; the row layout's context must be a
 * BaseSecondaryActivity for the cast.
 */
package com.valtalin.surveillance.view;

import com.telvorix.base.activity.BaseSecondaryActivity;

class DeleteRetryErrorToast implements Runnable {

    final DeleteAlarmCallback owner;

    DeleteRetryErrorToast(DeleteAlarmCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        
        ((BaseSecondaryActivity)owner.layout.getContext()).showInfoToast("删除警报失败，请重试");
    }
}
