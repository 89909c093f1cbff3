/*
 * Shows one business on a Baidu map: a marker at its coordinate, the map zoomed to its maximum
 * level and centred there, and an info window with the address, name, distance from the service's
 * current location and an optional origin label and picture. The business id travels in the
 * intent; onCreate looks it up and closes the screen if nothing is found. onResume loads the
 * origin picture through ImageLoader when the business has one and none is held, and onPause
 * recycles it, so each return to the foreground loads it again. Map lifecycle calls are forwarded
 * to the MapView.
 */
package com.valtalin.lifemap.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtalin.lifemap.core.LifeMapService;
import com.valtalin.lifemap.core.model.Business;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.toolkit.ServiceManager;
import com.bratelio.vanke.sunan.mobile.R;

import java.math.BigDecimal;

public class BusinessLocationMarkActivity extends BaseSecondaryActivity {
	Marker marker;
	Business business;
	InfoWindow infoWindow;
	MapView mapView;
	BaiduMap baiduMap;
	private LifeMapService service;
	private BitmapDescriptor markerIcon;
	Bitmap originBitmap;

	public BusinessLocationMarkActivity() {
	}

	/**
	 * Negative ids are rejected here, so the -1 default read in onCreate cannot come from an
	 * intent built by this method.
	 */
	public static final Intent createIntent(Context context, int businessId) {
		if (businessId < 0) {
			throw new IllegalArgumentException("unavailable business id. " + businessId);
		} else {
			Intent intent = new Intent(context, BusinessLocationMarkActivity.class);
			intent.putExtra("extra_business_id", businessId);
			return intent;
		}
	}

	/**
	 * Builds the window once, from a snapshot view; while infoWindow is set, later calls do
	 * nothing, even for a different location. From onCreate, originBitmap is still null because it
	 * is only loaded from onResume, so the origin views start hidden.
	 */
	void showInfoWindow(LatLng location) {
		if (this.infoWindow == null) {
			View view = this.createInfoWindowView();
			this.infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view),
					location, -40, new LocationInfoWindowClickListener(this));
			this.baiduMap.showInfoWindow(this.infoWindow);
		}

	}

	/**
	 * The click listeners are set on the whole map, so they receive clicks for every marker and
	 * map tap, not only this marker.
	 */
	private void addMarker() {
		MarkerOptions options = (new MarkerOptions())
				.position(this.business.getCoordinate().toLatLng()).icon(this.markerIcon);
		this.marker = (Marker) this.baiduMap.addOverlay(options);
		this.baiduMap.setOnMarkerClickListener(new LocationMarkerClickListener(this));
		baiduMap.setOnMapClickListener(new LocationMapClickListener(this));
	}

	final View createInfoWindowView() {
		View view = View.inflate(this, R.layout.lm_info_window_layout, null);
		TextView addressView = (TextView) view.findViewById(R.id.lm_info_window_address_textview);
		TextView titleView = (TextView) view.findViewById(R.id.lm_info_window_title_textview);
		TextView distanceView = (TextView) view.findViewById(R.id.lm_info_window_distance_textview);
		TextView originView = (TextView) view.findViewById(R.id.lm_info_window_orgin_textview);
		ImageView originImageView = (ImageView) view.findViewById(R.id.lm_info_window_orgin_imageview);
		addressView.setText(this.business.getAddress());
		titleView.setText(this.business.getBusinessName());
		LatLng businessPos = this.business.getCoordinate().toLatLng();
		LatLng currentPos = this.service.getLocation().toLatLng();
		StringBuffer sb = new StringBuffer("大约");
		double distance = DistanceUtil.getDistance(businessPos, currentPos);
		// Above 1000 m the distance is shown in km, rounded half-up to two places and printed as a
		// float, so 1500.0 gives 1.5公里; otherwise the raw double is shown in metres, so 999.5
		// gives 999.5米.
		if (distance > 1000.0D) {
			sb.append(
					(new BigDecimal(distance / 1000.0D)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()).append("公里");
		} else {
			sb.append(distance).append("米");
		}

		distanceView.setText(sb.toString());
		// With no bitmap held, both origin views are removed from the layout rather than left
		// empty.
		if (this.originBitmap != null) {
			originView.setText(this.business.getOrigin());
			originImageView.setImageBitmap(this.originBitmap);
		} else {
			originView.setVisibility(View.GONE);
			originImageView.setVisibility(View.GONE);
		}

		return view;
	}

	/**
	 * Checks only direct children of the map view and hides the first ZoomControls found; it keeps
	 * its space because it is made INVISIBLE, not GONE.
	 */
	private void hideZoomControls() {
		int counter = 0;

		while (counter < this.mapView.getChildCount()) {
			View c = this.mapView.getChildAt(counter);
			if (c instanceof ZoomControls) {
				c.setVisibility(View.INVISIBLE);
				break;
			}

			++counter;
		}

	}

	/**
	 * Hides only the first direct child of the map view that is an ImageView, whatever its role;
	 * later ImageViews stay visible.
	 */
	private void hideFirstImageView() {
		int i = 0;

		while (i < this.mapView.getChildCount()) {
			View _v = this.mapView.getChildAt(i);
			if (_v instanceof ImageView) {
				_v.setVisibility(View.INVISIBLE);
				break;
			}

			++i;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.lm_business_location_activity_layout);
		this.mapView = (MapView) this.findViewById(R.id.lm_baidu_mapview);
		this.baiduMap = mapView.getMap();
		this.markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_position_gre);
		// The my-location layer reuses markerIcon, so the current position is drawn with the same
		// icon as the business marker.
		this.baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, markerIcon));
		this.baiduMap.setMyLocationEnabled(true);
		this.baiduMap.getUiSettings().setCompassEnabled(false);
		this.service = (LifeMapService) this.getService(ServiceManager.lifeMapService);
		Intent intent = this.getIntent();
		// Holds the business id, or -1 if missing. An unknown or missing id closes the screen, since
		// addMarker and later steps dereference the business.
		int businessId = intent.getIntExtra("extra_business_id", -1);
		this.business = this.service.getBusiness(businessId);
		if (this.business == null) {
			this.finish();
			return;
		}
		this.hideZoomControls();
		this.hideFirstImageView();
		this.addMarker();
		// The zoom is applied at once, then the pan to the business is animated, so the animation
		// runs at the maximum zoom level.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(this.baiduMap.getMaxZoomLevel());
		this.baiduMap.setMapStatus(msu);
		msu = MapStatusUpdateFactory.newLatLng(this.business.getCoordinate().toLatLng());
		this.baiduMap.animateMapStatus(msu);
		this.showInfoWindow(this.business.getCoordinate().toLatLng());
		this.getTitleBar().getTitle().setText(this.business.getBusinessName());
		this.getTitleBar().getBtn_left().setOnClickListener(new LocationBackClickListener(this));
		this.getTitleBar().getBtn_right().setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onDestroy() {
		// My-location is turned off before the map is destroyed, and markerIcon, used by both the
		// marker and the my-location layer, is recycled only after the map is gone.
		this.baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		this.mapView = null;
		this.markerIcon.recycle();
		this.markerIcon = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
		// Recycles the picture and clears the field, so the next onResume requests it again.
		if (this.originBitmap != null && !this.originBitmap.isRecycled()) {
			this.originBitmap.recycle();
			this.originBitmap = null;
		}

	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
		// Requests the picture only when the business names one and none is held;
		// ImageLoader.loadImage delivers the result to the listener asynchronously.
		if (!TextUtils.isEmpty(this.business.getOriginPicture()) && this.originBitmap == null) {
			ImageLoader.getInstance().loadImage(this.business.getOriginPicture(),
					new LocationImageLoadListener(this));
		}

	}
}
