/*
 * Dispatches clicks in RoomSettingForImageActivity by view id. The choose button calls pickImage,
 * the restore view calls restoreImage, and the save view calls returnResult. A click from any
 * other view does nothing.
 */
package com.valtalin.control.ui.setting.activity;

import android.view.View;

class ImageClickListener
    implements android.view.View.OnClickListener
{

    final RoomSettingForImageActivity activity;

    ImageClickListener(RoomSettingForImageActivity roomsettingforimageactivity)
    {
        activity = roomsettingforimageactivity;
    }

    @Override
    public void onClick(View view)
    {
        if(view.getId() == activity.chooseButton.getId())
            activity.pickImage();
        else
        if(view.getId() == activity.restoreView.getId())
            activity.restoreImage();
        else
        if(view.getId() == activity.saveView.getId())
            activity.returnResult();
    }
}
