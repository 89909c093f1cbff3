/*
 * Adapter over the activity's roomList, one row per RoomInfo showing its nickname, real name and a
 * hidden marker. It keeps a reference to the same list, so reorders and edits made elsewhere
 * appear after notifyDataSetChanged. Row views are recycled through RoomViewHolder tags.
 */
package com.valtalin.control.ui.setting.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtalin.control.ui.setting.room.RoomInfo;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.List;

class RoomListAdapter extends BaseAdapter
{
    /**
     * The same List instance as RoomSettingActivity.roomList, assigned directly in the
     * constructor.
     */
    private List rooms;
    final RoomSettingActivity activity;
    /**
     * Read by RoomDragController when it is constructed; starts at -1.
     */
    private int selectedPosition = -1;

    public RoomListAdapter(RoomSettingActivity roomsettingactivity, List list)
    {
        super();
        activity = roomsettingactivity;
        rooms = list;
    }

    public int getSelectedPosition()
    {
        return selectedPosition;
    }

    @Override
    public int getCount()
    {
        return rooms.size();
    }

    @Override
    public Object getItem(int i)
    {
        return rooms.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // Ids are plain positions, so a row's id changes when rooms are reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        RoomViewHolder roomviewholder;
        // A new row is inflated and its three text views are stored in a holder tag; recycled rows
        // reuse that tag instead of calling findViewById again.
        if(view == null)
        {
            view = View.inflate(activity, R.layout.rs_item_layout, null);
            RoomViewHolder roomviewholder1 = new RoomViewHolder(this);
            roomviewholder1.nameView = (TextView)view.findViewById(android.R.id.text1);
            roomviewholder1.subtitleView = (TextView)view.findViewById(android.R.id.text2);
            roomviewholder1.hiddenView = (TextView)view.findViewById(R.id.textView1);
            view.setTag(roomviewholder1);
            roomviewholder = roomviewholder1;
        } else
        {
            roomviewholder = (RoomViewHolder)view.getTag();
        }
        RoomInfo roominfo = (RoomInfo)getItem(i);
        roomviewholder.nameView.setText(roominfo.getRoomNickname());
        roomviewholder.subtitleView.setText(roominfo.getRoomRealname());
        // Visible rooms get an empty label, so a recycled row never keeps an old hidden marker.
        roomviewholder.hiddenView.setText(roominfo.isVisible() ? "" : "已隐藏");
        return view;
    }

}
