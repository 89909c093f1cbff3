/*
 * Lists DeviceConfig entries with one row each, showing the name with an installed or
 * not-installed suffix and the IP address. Row views are recycled, and their child views are
 * cached in a ViewHolder stored as the row's tag.
 */
package com.telvorix.device.manage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtalin.control.core.settings.DeviceConfig;
import com.telvorix.util.LayoutUtils;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.List;

public class DeviceListAdapter extends BaseAdapter {

	private List items;
	private Context context;
	
	public DeviceListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		// A null list is treated as empty, so no rows are shown.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : (DeviceConfig)items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply positions, so they are not stable if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Each row is inflated and looked up only once; recycled rows reuse the cached holder.
		if (convertView == null) {
			convertView = LayoutUtils.inflateLayout(context, R.layout.device_manage_activity_item, null);
			holder = new ViewHolder(this);
			holder.nameView = ((TextView) convertView.findViewById(R.id.name));
			holder.typeView = ((TextView) convertView.findViewById(R.id.type));
			holder.iconView = ((ImageView) convertView.findViewById(R.id.imageView1));
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder)convertView.getTag();
		}
		DeviceConfig config = (DeviceConfig)items.get(position);
		if(config.isAdded()) {
			holder.nameView.setText(config.getSubName() + "【已安装】");
		}
		else {
			holder.nameView.setText(config.getSubName() + "【未安装】");
		}
		// The view named typeView actually shows the IP address.
		holder.typeView.setText(config.getIpAddress());
		return convertView;
	}
}
