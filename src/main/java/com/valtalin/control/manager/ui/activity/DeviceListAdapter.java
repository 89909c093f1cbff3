/*
 * Adapter that draws each device row from the activity's live devices list, so reordering or
 * replacing that list only needs notifyDataSetChanged. A row shows an icon, the display name and,
 * for items that are not always checked, a checkbox bound to the item. Each row keeps two tags:
 * the view holder for reuse, and the item itself under a keyed tag that the long-click listener
 * reads.
 */
package com.valtalin.control.manager.ui.activity;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtalin.control.manager.core.DeviceItem;
import com.valtalin.control.manager.ui.icon.DeviceIconResolver;
import com.bratelio.vanke.sunan.mobile.R;

class DeviceListAdapter extends BaseAdapter {
	final ControlDeviceManageActivity activity;

	DeviceListAdapter(ControlDeviceManageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.devices.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeviceViewHolder viewHolder = null;
		// A new row gets the long-click listener once; recycled rows keep it.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.cdm_item_layout, null);
			convertView.setOnLongClickListener(activity.longClickListener);
			viewHolder = new DeviceViewHolder(this);
			viewHolder.nameView = (TextView) convertView
					.findViewById(android.R.id.text1);
			viewHolder.iconView = (ImageView) convertView
					.findViewById(android.R.id.icon);
			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(android.R.id.checkbox);

		} else {
			// Recycled rows keep the holder that was stored by setTag on an earlier bind.
			viewHolder = (DeviceViewHolder) convertView.getTag();
		}
		DeviceItem item = (DeviceItem) activity.devices.get(position);
		int iconId;
		// Always-checked items use the fixed scene icon and skip the resolver.
		if (item.getAlwaysChecked()) {
			iconId = R.mipmap.icon_control_scene;
		} else {
			iconId = DeviceIconResolver.resolveIcon(item.getDevice());
		}
		Log.d("ControlDevice", item.getDevice() + "");
		// -1 from the resolver means no icon, and the image is cleared.
		if (iconId != -1) {
			viewHolder.iconView.setImageResource(iconId);
		} else {
			viewHolder.iconView.setImageDrawable(null);
		}
		viewHolder.nameView.setText(item.getDevice().getDisplayName());
		// Always-checked items hide the checkbox but keep its space, so all row layouts line up.
		if (item.getAlwaysChecked()) {
			viewHolder.checkBox.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.checkBox.setVisibility(View.VISIBLE);
			// The old listener is removed first; otherwise setChecked would fire it and write this
			// item's state into the item this recycled row showed before.
			viewHolder.checkBox.setOnCheckedChangeListener(null);
			viewHolder.checkBox.setChecked(item.isChecked());
			viewHolder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this,item));
		}
		convertView.setTag(viewHolder);
		// The long-click listener reads this keyed tag to find which item was pressed.
		convertView.setTag(R.id.controldevicemanageactivity, item);
		return convertView;
	}
}
