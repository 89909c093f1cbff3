/*
 * Closes RoomSettingForImageActivity when its back control is clicked, without calling
 * returnResult.
 */
package com.valtalin.control.ui.setting.activity;

import android.view.View;

class ImageBackClickListener
    implements android.view.View.OnClickListener
{

    final RoomSettingForImageActivity activity;

    ImageBackClickListener(RoomSettingForImageActivity roomseittingforimageactivity)
    {
        activity = roomseittingforimageactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
