/*
 * Shows every business of one type on a Baidu map, taking them from the life map service's
 * business list, with one marker per business tagged with its index in locations. Tapping a marker
 * builds an info window from that index showing name, address, distance from the service's
 * location and an optional origin image. Tapping the window launches the business, and tapping the
 * map hides the window. Per-type filter results are cached, and EventBus refresh and load events
 * rebuild the markers from the service.
 */
package com.valtalin.lifemap.ui.activity;

import android.content.Context;
import android.content.Intent;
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
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtalin.lifemap.core.LifeMapService;
import com.valtalin.lifemap.core.event.BusinessListLoadedEvent;
import com.valtalin.lifemap.core.event.BusinessListRefreshEvent;
import com.valtalin.lifemap.core.model.Business;
import com.valtalin.lifemap.core.model.BusinessType;
import com.valtalin.lifemap.core.model.Community;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.toolkit.ServiceManager;
import com.bratelio.vanke.sunan.mobile.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypeLocationMarkActivity extends BaseSecondaryActivity implements MarkDataProvider {
	
	/**
	 * Intent keys read in onCreate; a missing type falls back to -1, which finishes the screen.
	 */
	private static final String EXTRA_BUSINESS_TYPE = "business_type";
	private static final String EXTRA_COMMUNITY_ID = "community_id";
	
	private Community community;
	private int businessType;
	/**
	 * Package-visible so the marker and map click listeners can read and replace them; infoWindow
	 * is null whenever no window is open.
	 */
	BaiduMap baiduMap;
	InfoWindow infoWindow;
	private LifeMapService lifeMapService;
	/**
	 * A copy of the service's business list, replaced whole when BusinessListRefreshEvent arrives.
	 */
	private List businesses;
	private String communityId;
	/**
	 * Maps a boxed type id to its filtered business list; it is cleared only when businesses is
	 * replaced.
	 */
	private Map locationCache = new HashMap();
	private MapView mapView;
	/**
	 * Businesses of the current type in marker order; a marker's position extra indexes into this
	 * list, so it must match the markers on the map.
	 */
	List locations = new ArrayList();
	private BitmapDescriptor markerIcon;
	
	/**
	 * Builds the launch intent; passing -1 as the type looks the same as a missing extra, so
	 * onCreate finishes.
	 */
	public static final Intent newIntent(Context context, String communityId, int businessType) {
		Intent intent = new Intent(context, TypeLocationMarkActivity.class);
		intent.putExtra(EXTRA_COMMUNITY_ID, communityId);
		intent.putExtra(EXTRA_BUSINESS_TYPE, businessType);
		return intent;
	}
	
	/**
	 * Called from the info window click listener, and hands this activity to the business's own
	 * launch call.
	 */
	void handleLocationSelected(Business business) {
		business.launch(this);
	}
	
	private void addMarker(int index) {
		Bundle bundle = new Bundle();
		// The index goes into the marker's extra bundle under the key position, and
		// TypeMarkerClickListener reads it back to find the business.
		bundle.putInt("position", index);
		MarkerOptions markerOptions = new MarkerOptions()
			.position(((Business)locations.get(index)).getCoordinate().toLatLng())
			.icon(markerIcon)
			.extraInfo(bundle);
		baiduMap.addOverlay(markerOptions);
	}
	
	/**
	 * Builds the info window content for locations at index; package-visible because
	 * TypeMarkerClickListener turns the returned view into a bitmap.
	 */
	View createInfoView(int index) {
		View infoView = View.inflate(this, R.layout.lm_info_window_layout, null);
		TextView addressView = (TextView) infoView.findViewById(R.id.lm_info_window_address_textview);
		TextView nameView = (TextView) infoView.findViewById(R.id.lm_info_window_title_textview);
		TextView distanceView = (TextView) infoView.findViewById(R.id.lm_info_window_distance_textview);
		TextView originView = (TextView) infoView.findViewById(R.id.lm_info_window_orgin_textview);
		ImageView originImageView = (ImageView) infoView.findViewById(R.id.lm_info_window_orgin_imageview);
		addressView.setText(((Business)locations.get(index)).getAddress());
		nameView.setText(((Business)locations.get(index)).getBusinessName());
		LatLng thatLatLng = ((Business)locations.get(index)).getCoordinate().toLatLng();
		// Distance is measured from the service's current location, which must be non-null here.
		LatLng thisLatLng = lifeMapService.getLocation().toLatLng();
		StringBuffer distanceBuffer = new StringBuffer("大约");
		double distanceValue = DistanceUtil.getDistance(thatLatLng, thisLatLng);
		// Above 1000 metres the distance shows in kilometres rounded half-up to two places, so
		// 1234.5 gives 1.23; otherwise the raw double is appended, so 850.0 shows as 850.0, and
		// exactly 1000 stays in metres.
		if (distanceValue > 1000) {
			distanceBuffer
				.append(new BigDecimal(distanceValue / 1000)
					.setScale(2, BigDecimal.ROUND_HALF_UP)
					.floatValue())
				.append("公里");
		} else {
			distanceBuffer
				.append(distanceValue)
				.append("米");
		}
		distanceView.setText(distanceBuffer.toString());
		
		// The origin label and image are shown only when the business has an origin picture, which
		// loads asynchronously into the image view; otherwise both are removed from the layout.
		if (!TextUtils.isEmpty(((Business)locations.get(index)).getOriginPicture())) {
			originView.setText(((Business)locations.get(index)).getOrigin());
			ImageLoader.getInstance().loadImage(((Business)locations.get(index)).getOriginPicture(), new TypeImageLoadListener(this, originImageView));
		} else {
			originView.setVisibility(View.GONE);
			originImageView.setVisibility(View.GONE);
		}
		return infoView;
	}
	
	/**
	 * Rebuilds locations through the cache-aware filter, clears every overlay and adds one marker
	 * per location in list order, so each marker's position equals its list index.
	 */
	private void refreshMarkers() {
		locations.clear();
		locations.addAll(getLocations(businessType));
		baiduMap.clear();
		for (int i = 0; i < locations.size(); i++) {
			addMarker(i);
		}
	}

	/**
	 * Hides only the first ZoomControls found among the map view's direct children.
	 */
	private void hideZoomControls() {
		for (int i = 0; i < mapView.getChildCount(); i++) {
			View child = mapView.getChildAt(i);
			if (child instanceof ZoomControls) {
				child.setVisibility(View.INVISIBLE);
				return;
			}
		}
	}
	
	/**
	 * Hides the first direct ImageView child of the map view, whatever it shows; later ImageView
	 * children stay visible.
	 */
	private void hideLogoView() {
		for (int i = 0; i < mapView.getChildCount(); i++) {
			View child = mapView.getChildAt(i);
			if (child instanceof ImageView) {
				child.setVisibility(View.INVISIBLE);
				return;
			}
		}
	}
	
	/**
	 * 根据业务类型获取业务分布
	 */
	@Override
	public List getLocations(int typeId) {
		// Filters businesses by type id once per type and caches the result, an empty list
		// included; a cache hit copies the cached list into a new one, while a miss returns the
		// very list it stored.
		List locations = new ArrayList();
		Integer key = typeId;
		if (locationCache.containsKey(key)) {
			locations.addAll((Collection) locationCache.get(key));
		} else {
			for (Business b : (List<Business>) businesses) {
				BusinessType type = b.getType();
				// Each business's type is dereferenced, so every business must have a non-null
				// type.
				if (type.getTypeId() == typeId) {
					locations.add(b);
				}
			}
			locationCache.put(key, locations);
		}
		return locations;
	}
	
	@Override
	public Community getCommunity() {
		return community;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lm_business_location_activity_layout);
		
		// The service is fetched first because both the community lookup and the business list
		// come from it.
		lifeMapService = (LifeMapService) getService(ServiceManager.lifeMapService);
		Intent intent = getIntent();
		businessType = intent.getIntExtra(EXTRA_BUSINESS_TYPE, -1);
		if (businessType == -1) {
			finish();
			return;
		}
		
		// With no community id extra, community stays null and the title is not set here; an id
		// the service does not know gives the generic title and is looked up again when
		// BusinessListLoadedEvent arrives.
		if (intent.hasExtra(EXTRA_COMMUNITY_ID)) {
			communityId = intent.getStringExtra(EXTRA_COMMUNITY_ID);
			community = lifeMapService.getCommunityById(communityId);
			if (community == null) {
				getTitleBar().getTitle().setText("社区周边");
			} else {
				getTitleBar().getTitle().setText(community.getName() + "周边");
			}
		}
		
		mapView = (MapView) findViewById(R.id.lm_baidu_mapview);
		baiduMap = mapView.getMap();
		// One icon serves both the business markers and the my-location marker, and it is recycled
		// in onDestroy.
		markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_position_gre);
		MyLocationConfiguration myLocationConfiguration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, markerIcon);
		baiduMap.setMyLocationConfigeration(myLocationConfiguration);
		baiduMap.setMyLocationEnabled(true);
		UiSettings uiSettings = baiduMap.getUiSettings();
		uiSettings.setCompassEnabled(false);
		
		// 设置默认缩放级别
		float zoom = baiduMap.getMaxZoomLevel() / 2;
		// Half of the map's maximum zoom level, so a maximum of 20 gives 10.
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(zoom);
		baiduMap.setMapStatus(mapStatusUpdate);
		
		// Copied, so the list used here changes only when the refresh event replaces it.
		businesses = new ArrayList(lifeMapService.getBusinesses());
		
		getTitleBar().getBtn_left().setOnClickListener(new TypeBackClickListener(this));
		getTitleBar().getBtn_right().setVisibility(View.INVISIBLE);
		
		hideLogoView();
		hideZoomControls();
		
		baiduMap.setOnMarkerClickListener(new TypeMarkerClickListener(this));
		baiduMap.setOnMapClickListener(new TypeMapClickListener(this));
		
		// Markers are added before the activity registers for events, and the map is centred on
		// the first location only when the initial filter found any; otherwise it keeps its
		// default centre.
		refreshMarkers();
		de.greenrobot.event.EventBus.getDefault().register(this);
		
		if (locations.size() > 0) {
			MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(((Business)locations.get(0)).getCoordinate().toLatLng());
			baiduMap.animateMapStatus(update);
		}
	}
	
	/**
	 * A new business list makes every cached filter stale, so the cache is cleared before the
	 * markers are rebuilt.
	 */
	public void onEventMainThread(BusinessListRefreshEvent event) {
		businesses = new ArrayList(lifeMapService.getBusinesses());
		locationCache.clear();
		refreshMarkers();
	}
	
	/**
	 * Only the community is looked up again; the business copy and the cache are kept, so the
	 * markers are rebuilt from the same data.
	 */
	public void onEventMainThread(BusinessListLoadedEvent event) {
		community = lifeMapService.getCommunityById(communityId);
		refreshMarkers();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// mapView and markerIcon are still null when onCreate finished early on a missing type,
		// which these checks cover.
		if (mapView != null) {
			mapView.onDestroy();
		}
		if (markerIcon != null) {
			markerIcon.recycle();
		}
		super.onDestroy();
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}
}
