/*
 * Applies a finished drag to the data by moving the room from index i to index j in roomList and
 * notifying the adapter; equal indices change nothing.
 */
package com.valtalin.control.ui.setting.activity;

import com.valtalin.control.ui.setting.room.RoomInfo;
import com.mobeta.android.dslv.DragSortListView;

class RoomDropListener
    implements DragSortListView.DropListener
{

    final RoomSettingActivity activity;

    RoomDropListener(RoomSettingActivity roomsettingactivity)
    {
        activity = roomsettingactivity;
    }

    @Override
    public void drop(int i, int j)
    {
        if(i != j)
        {
            RoomInfo roominfo = (RoomInfo)activity.roomList.get(i);
            // Removing first shifts later items down, so j is the room's final index; e.g. moving
            // 1 to 3 in [A,B,C,D] gives [A,C,D,B].
            activity.roomList.remove(roominfo);
            activity.roomList.add(j, roominfo);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
