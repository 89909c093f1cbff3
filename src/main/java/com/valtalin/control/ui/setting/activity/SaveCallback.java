/*
 * Receives the outcome of the commitSettings call made in saveRooms. Both outcomes dismiss the
 * progress dialog. Success shows a toast and posts FinishRunnable on saveButton to close the
 * activity after 500 ms. Failure shows a toast and leaves the screen open.
 */
package com.valtalin.control.ui.setting.activity;

import android.app.Dialog;

import com.valtalin.control.ui.setting.service.ConfigCallback;

class SaveCallback
    implements ConfigCallback
{

    final Dialog dialog;
    final RoomSettingActivity activity;

    SaveCallback(RoomSettingActivity roomsettingactivity, Dialog dialog1)
    {
        activity = roomsettingactivity;
        dialog = dialog1;
    }

    @Override
    public void onSuccess()
    {
        dialog.dismiss();
        activity.showWarningToast("操作保存成功");
        activity.saveButton.postDelayed(new FinishRunnable(this), 500L);
    }

    @Override
    public void onFailure()
    {
        dialog.dismiss();
        activity.showInfoToast("操作保存失败");
    }
}
