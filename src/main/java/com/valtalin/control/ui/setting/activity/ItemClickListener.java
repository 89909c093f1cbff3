/*
 * Opens the per-room menu when a row in the room list is tapped. It records the tapped room as
 * activity.selectedRoom and builds four entries, the last showing the room's current visibility.
 * Choices go to the shared menuItemClickListener.
 */
package com.valtalin.control.ui.setting.activity;

import android.view.View;
import android.widget.AdapterView;

import com.valtalin.control.ui.setting.room.RoomInfo;
import com.telvorix.smartcontrols.dialogs.ListSelectDialog;

class ItemClickListener
    implements AdapterView.OnItemClickListener
{

    final RoomSettingActivity activity;

    ItemClickListener(RoomSettingActivity roomsettingactivity)
    {
        activity = roomsettingactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
    	// Position i indexes roomList directly; this works because RoomListAdapter displays that
    	// same list object in order.
    	activity.selectedRoom = (RoomInfo) activity.roomList.get(i);
    	
    	// The label is rebuilt on every tap, so it reflects the state at the moment the menu
    	// opens; a toggle inverts it.
    	String flag = activity.selectedRoom.isVisible() ? "是否可见(当前可见,点击设置隐藏)" : "是否可见(当前不可见,点击设置显示)" ;
    	String values[] = new String[] {
    			"设置昵称", "设置房间图片", "摄像头绑定", flag
    	};
    	
		activity.menuDialog = new ListSelectDialog(activity, values);
		activity.menuDialog.setTitle("房间设置");
		activity.menuDialog.setOnItemClickListener(activity.menuItemClickListener);
		activity.menuDialog.show();
    }
}
