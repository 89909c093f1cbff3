/*
 * Fills the product-type spinner drawn in ShopAdapter's sticky header. Rows are recycled through a
 * ShopTypeViewHolder stored in the view's tag, and each row shows the type name plus either a
 * loaded detail image or a local image for the "all" entry. The selected position is kept here so
 * that ShopTypeSelectedListener can skip repeated selections.
 */
package com.valtalin.commerce.ui.shop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtalin.commerce.core.model.ProductType;
import com.telvorix.util.IconPathResolver;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.ArrayList;
import java.util.List;

class ShopTypeAdapter extends BaseAdapter {
	public int getCount() {
		return types.size();
	}

	public Object getItem(int position) {
		return getType(position);
	}

	public ProductType getType(int position) {
		return (ProductType) types.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		ShopTypeViewHolder viewHolder;

		// A recycled view already carries its holder in the tag, so only new rows inflate and look
		// up views.
		if (view == null) {
			viewHolder = new ShopTypeViewHolder(owner);

			view = View.inflate(owner.context,
					R.layout.cm_shop_type_item_layout, null);

			viewHolder.image = (ImageView) view
					.findViewById(R.id.cm_type_item_image);
			viewHolder.title = (TextView) view
					.findViewById(R.id.cm_type_item_text);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ShopTypeViewHolder) view.getTag();
		}

		ProductType type = getType(position);

		viewHolder.title.setText(type.getName());

		// Type -1 is the "all" entry added by ShopAdapter. Cancelling first stops a load still
		// pending on a recycled view from later replacing the local image.
		if (type.getType() != -1) {
			String detailImageUrl = IconPathResolver.resolve(type
					.getDetailUrl());
			com.nostra13.universalimageloader.core.imageaware.ImageViewAware imageViewAware = new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(
					viewHolder.image);

			ImageLoader.getInstance().displayImage(detailImageUrl, imageViewAware);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(viewHolder.image);
			viewHolder.image.setImageResource(R.mipmap.goods_type_all);
		}

		return view;
	}

	/**
	 * The adapter keeps the given list itself, so it shares ShopAdapter's shopTypes.
	 */
	public ShopTypeAdapter(ShopAdapter owner, List typeList) {
		this.owner = owner;
		types = new ArrayList();
		types = typeList;
	}

	final ShopAdapter owner;
	private List types;

	/**
	 * Starts at 0, the "all" entry.
	 */
	private int selectedPosition;
}
