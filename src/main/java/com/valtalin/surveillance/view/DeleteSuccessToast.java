/*
 * Shows the delete-succeeded message through the warning toast, not the info toast, on a
 * BaseSecondaryActivity context.
 */
package com.valtalin.surveillance.view;

import com.telvorix.base.activity.BaseSecondaryActivity;

class DeleteSuccessToast implements Runnable {
    final DeleteAlarmCallback owner;

    DeleteSuccessToast(DeleteAlarmCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        
        ((BaseSecondaryActivity) owner.layout.getContext()).showWarningToast("删除警报成功");
    }
}
