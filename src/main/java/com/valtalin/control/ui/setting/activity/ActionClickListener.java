/*
 * Routes clicks from the save view and the global-control row of RoomSettingActivity by comparing
 * view ids. Save calls saveRooms. The global row selects globalRoom and opens a three-entry menu,
 * whose choices go to the activity's shared menuItemClickListener.
 */
package com.valtalin.control.ui.setting.activity;

import android.view.View;

import com.telvorix.smartcontrols.dialogs.ListSelectDialog;

class ActionClickListener
    implements android.view.View.OnClickListener
{

    final RoomSettingActivity activity;

    ActionClickListener(RoomSettingActivity roomsettingactivity)
    {
        activity = roomsettingactivity;
    }

    @Override
    public void onClick(View view)
    {
        if(view.getId() == activity.saveButton.getId())
        {
            activity.saveRooms();
        } else
        if(view.getId() == activity.globalControlLayout.getId())
        {
        	// selectedRoom must be set before the menu shows, because MenuItemClickListener acts
        	// on it; this menu has no fourth visibility entry, so position 3 never arises for the
        	// global room.
        	activity.selectedRoom = activity.globalRoom;
        	
        	String values[] = new String[] {
        			"设置昵称", "设置房间图片", "摄像头绑定"
        	};
        	
			activity.menuDialog = new ListSelectDialog(activity, values);
			activity.menuDialog.setTitle("房间设置");
			activity.menuDialog.setOnItemClickListener(activity.menuItemClickListener);
			activity.menuDialog.show();
        }
    }
}
