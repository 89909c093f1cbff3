/*
 * Closes RoomSettingActivity when the title bar's left button is clicked, without calling
 * saveRooms.
 */
package com.valtalin.control.ui.setting.activity;

import android.view.View;

class BackClickListener
    implements android.view.View.OnClickListener
{

    final RoomSettingActivity activity;

    BackClickListener(RoomSettingActivity roomsettingactivity)
    {
        activity = roomsettingactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
