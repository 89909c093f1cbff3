/*
 * Acts on the menu entry chosen for activity.selectedRoom, which ItemClickListener or
 * ActionClickListener set just before showing the menu. The dialog is dismissed first, then the
 * position is mapped to a RoomSettingActivity action.
 */
package com.valtalin.control.ui.setting.activity;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener
    implements AdapterView.OnItemClickListener
{

    final RoomSettingActivity activity;

    MenuItemClickListener(RoomSettingActivity roomsettingactivity)
    {
        activity = roomsettingactivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long viewId)
    {
    	activity.menuDialog.dismiss();
    	
    	// Positions follow the order of the values arrays built by the two menu openers, so
    	// reordering those arrays means changing these cases too.
    	switch(pos) {
    	case 0:		// 设置昵称
    		activity.showNameDialog(activity.selectedRoom);
    		break;
    		
    	case 1:		// 设置房间图片
    		activity.startImageSetting(activity.selectedRoom);
    		break;
    		
    	case 2:		// 摄像头绑定
    		activity.onRoomSelected(activity.selectedRoom);
    		break;
    		
    	case 3:		// 是否可见
    		activity.toggleRoomVisibility(activity.selectedRoom);
    		break;
    	}
    	
    }
}
