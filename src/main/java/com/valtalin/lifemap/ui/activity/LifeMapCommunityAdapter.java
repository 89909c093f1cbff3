/*
 * Backs a community list with an in-memory list of Community objects, showing each as a row with
 * name, address and a logo loaded with the activity's image options. A holder is built once per
 * inflated row and kept in its tag for reuse. Every change to the list notifies the view so it
 * redraws.
 */
package com.valtalin.lifemap.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtalin.lifemap.core.model.Community;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.ArrayList;
import java.util.List;

class LifeMapCommunityAdapter extends BaseAdapter {
	final LifeMapActivity activity;
	private List communities = new ArrayList();

	LifeMapCommunityAdapter(LifeMapActivity activity) {
		this.activity = activity;
	}

	public Community getCommunity(int position) {
		return (Community) this.communities.get(position);
	}

	public void clear() {
		this.communities.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.communities.size();
	}

	@Override
	public Object getItem(int position) {
		return getCommunity(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not follow a community across clear or
		// replaceAll.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CommunityViewHolder holder;
		// Only a fresh view is inflated and searched; a recycled view already carries its holder
		// in its tag.
		if (convertView == null) {
			convertView = View.inflate(this.activity, R.layout.lm_main_community_item_layout, null);
			holder = new CommunityViewHolder(this.activity);
			holder.addressView = ((TextView) convertView.findViewById(R.id.lm_item_address_textview));
			holder.logoView = ((ImageView) convertView.findViewById(R.id.lm_item_logo_imageview));
			holder.nameView = ((TextView) convertView.findViewById(R.id.lm_item_name_textview));
			convertView.setTag(holder);
		} else {
			holder = (CommunityViewHolder) convertView.getTag();
		}
		Community localCommunity = getCommunity(position);
		holder.addressView.setText(localCommunity.getAddress());
		holder.nameView.setText(localCommunity.getName());
		String logoUrl = localCommunity.getLogoUrl();
		ImageView imageView = holder.logoView;
		// The logo is requested on every bind, recycled rows included, so each row asks for its
		// own community's image.
		ImageLoader.getInstance().displayImage(logoUrl, imageView, this.activity.imageOptions);
		return convertView;
	}

	public void addAll(List communities) {
		this.communities.addAll(communities);
		notifyDataSetChanged();
	}

	/**
	 * Clearing first and then appending through addAll leaves a single notify, made after the new
	 * items are in place.
	 */
	public void replaceAll(List communities) {
		this.communities.clear();
		addAll(communities);
	}
}
