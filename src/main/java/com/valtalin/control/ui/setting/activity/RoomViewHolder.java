/*
 * Holds a row's three text views so RoomListAdapter.getView can rebind recycled rows without
 * looking them up again.
 */
package com.valtalin.control.ui.setting.activity;

import android.widget.TextView;

final class RoomViewHolder
{

    final RoomListAdapter adapter;
    public TextView hiddenView;
	public TextView subtitleView;
    public TextView nameView;

    RoomViewHolder(RoomListAdapter roomlistadapter)
    {
        adapter = roomlistadapter;
    }
}
