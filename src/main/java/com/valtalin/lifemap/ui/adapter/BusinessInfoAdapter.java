/*
 * Backs a list of businesses, binding each row to the business's address, name, logo, a distance
 * label and a type badge. The three mutators replace, append to or clear the list, and each ends
 * in notifyDataSetChanged, which is overridden to fetch the current location from the service
 * before rows rebind. Until the first such call, distances are measured from coordinate (0, 0).
 * Rows reuse their child views through a BusinessViewHolder stored as the view tag.
 */
package com.valtalin.lifemap.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtalin.lifemap.core.LifeMapService;
import com.valtalin.lifemap.core.model.Business;
import com.valtalin.lifemap.core.model.Coordinate;
import com.telvorix.toolkit.ServiceLookup;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.util.ImageOptions;
import com.bratelio.vanke.sunan.mobile.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BusinessInfoAdapter extends BaseAdapter {
	private DisplayImageOptions imageOptions;
	private LifeMapService service;
	private List businesses;
	private Coordinate currentLocation;

	public BusinessInfoAdapter(Context context) {
		businesses = new ArrayList();
		currentLocation = new Coordinate(0.0D, 0.0D);
		// The application context must implement ServiceLookup, or this cast throws
		// ClassCastException.
		service = (LifeMapService) ((ServiceLookup) context.getApplicationContext()).createService(ServiceManager.lifeMapService);
	}

	/**
	 * Throws IndexOutOfBoundsException for any position outside 0 to getCount() - 1.
	 */
	public Business getBusiness(int position) {
		return (Business) businesses.get(position);
	}

	public void clearBusinesses() {
		businesses.clear();
		notifyDataSetChanged();
	}

	/**
	 * Adds after the existing rows; the given list's elements are copied into the adapter's own
	 * list, not the list itself.
	 */
	public void appendBusinesses(List businesses) {
		this.businesses.addAll(businesses);
		notifyDataSetChanged();
	}

	public void replaceBusinesses(List businesses) {
		this.businesses.clear();
		this.businesses.addAll(businesses);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return businesses.size();
	}

	@Override
	public Object getItem(int position) {
		return getBusiness(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift whenever rows are appended before, replaced or cleared.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		BusinessViewHolder holder;
		if (view == null) {
			// Options are created lazily on the first inflated row because the corner radius needs
			// resources, taken here from the parent's context.
			if (imageOptions == null) {
				imageOptions = ImageOptions.roundedOptions(
						parent.getContext().getResources().getDimensionPixelSize(R.dimen.cm_image_cornerRadiusPixels));
			}
			view = View.inflate(parent.getContext(), R.layout.lm_business_info_item_layout, null);
			holder = new BusinessViewHolder();
			holder.addressView = (TextView) view.findViewById(R.id.lm_business_info_address_textview);
			holder.nameView = (TextView) view.findViewById(R.id.lm_business_info_name_textview);
			holder.distanceView = (TextView) view.findViewById(R.id.lm_business_info_distance_textview);
			holder.iconView = (ImageView) view.findViewById(R.id.lm_business_info_icon_imageview);
			holder.typeView = (TextView) view.findViewById(R.id.lm_business_info_type_textview);
			view.setTag(holder);
		} else {
			holder = (BusinessViewHolder) view.getTag();
		}

		Business business = getBusiness(position);
		holder.addressView.setText(business.getAddress());
		holder.nameView.setText(business.getBusinessName());
		LatLng businessPos = business.getCoordinate().toLatLng();
		LatLng currentPos = this.currentLocation.toLatLng();
		StringBuffer sb = new StringBuffer("大约");
		double distance = DistanceUtil.getDistance(businessPos, currentPos);
		// Above 1000 m the distance is shown in km, rounded half-up to two places; 1234.5
		// m gives 1.23公里. Otherwise it shows the raw double in metres.
		if (distance > 1000.0D) {
			sb.append(
					(new BigDecimal(distance / 1000.0D)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()).append("公里");
		} else {
			sb.append(distance).append("米");
		}

		holder.distanceView.setText(sb.toString());
		ImageLoader.getInstance().displayImage(business.getLogoUrl(), holder.iconView, imageOptions);
		// Reset to VISIBLE first because a recycled row may have been hidden. The branches are
		// checked in order, so a super-mark business never shows a badge even if orderable, and an
		// orderable one shows the blue badge even if also markable.
		holder.typeView.setVisibility(View.VISIBLE);
		if (business.isSuperMark()) {
			holder.typeView.setVisibility(View.GONE);
		} else if (business.isOrder()) {
			holder.typeView.setBackgroundResource(R.mipmap.map_flag_blue);
			holder.typeView.setText("可预订 ");
		} else if (business.isOutLink()) {
			holder.typeView.setVisibility(View.GONE);
		} else if (business.isMark()) {
			holder.typeView.setBackgroundResource(R.mipmap.map_flag_red);
			holder.typeView.setText("可下单 ");
		} else {
			holder.typeView.setVisibility(View.GONE);
		}

		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		// Runs for every mutator and any outside call, so currentLocation is refreshed before the
		// list redraws its rows.
		this.currentLocation = service.getLocation();
		super.notifyDataSetChanged();
	}
}
