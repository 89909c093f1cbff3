/*
 * Shows the check-network toast after a delete error; the row layout's context must be a
 * BaseSecondaryActivity or the cast throws.
 */
package com.valtalin.surveillance.view;

import com.telvorix.base.activity.BaseSecondaryActivity;

class DeleteNetworkErrorToast implements Runnable {

    final DeleteAlarmCallback owner;

    DeleteNetworkErrorToast(DeleteAlarmCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        
        ((BaseSecondaryActivity)owner.layout.getContext()).showInfoToast("删除警报失败，请检查网络");
    }
}
