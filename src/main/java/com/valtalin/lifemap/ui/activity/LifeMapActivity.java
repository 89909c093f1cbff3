/*
 * Lists the communities cached in the life map service and opens BusinessClassifyActivity for the
 * one tapped. onCreate fills the adapter from the service, asks for a community refresh when the
 * cache is empty, and registers on the EventBus. After that, each BusinessListLoadedEvent replaces
 * the adapter's contents with the list the event carries.
 */
package com.valtalin.lifemap.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valtalin.lifemap.core.LifeMapService;
import com.valtalin.lifemap.core.event.BusinessListLoadedEvent;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.util.ImageOptions;
import com.bratelio.vanke.sunan.mobile.R;

public class LifeMapActivity extends BaseSecondaryActivity implements AdapterView.OnItemClickListener {
	private LifeMapService service = null;
	private ListView listView = null;
	private LifeMapCommunityAdapter adapter = null;
	DisplayImageOptions imageOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.lm_lifemap_activity_layout);
		this.listView = (ListView) this.findViewById(android.R.id.list);
		this.adapter = new LifeMapCommunityAdapter(this);
		this.service = (LifeMapService) this.getService(ServiceManager.lifeMapService);
		// Registration paired with the unregister(this) call in onDestroy, so onEventMainThread receives
		// events only while the activity exists.
		de.greenrobot.event.EventBus.getDefault().register(this);
		// The adapter is filled before setAdapter, so the first layout already shows whatever the
		// service has cached.
		this.adapter.addAll(this.service.getCommunities());
		// With no communities cached, a refresh is requested. The list stays empty until
		// onEventMainThread calls replaceAll.
		if (this.adapter.getCount() == 0) {
			this.service.refreshCommunity();
		}

		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this);
		// The corner radius comes from a pixel dimension resource, the same one
		// BusinessInfoAdapter uses for its rows.
		this.imageOptions = ImageOptions.roundedOptions(this
				.getResources().getDimensionPixelSize(R.dimen.cm_image_cornerRadiusPixels));
		this.getTitleBar().getTitle().setText("生活地图");
		this.getTitleBar().getBtn_left().setOnClickListener(new LifeMapBackClickListener(this));
		this.getTitleBar().getBtn_right().setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(BusinessListLoadedEvent event) {
		// The event's list replaces everything the adapter held, including the communities added
		// in onCreate.
		this.adapter.replaceAll(event.getCommunities());
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// No certified flag is passed, so BusinessClassifyActivity opens on its leading community
		// page, not page 1.
		this.startActivity(BusinessClassifyActivity.createIntent(this,
				this.adapter.getCommunity(position).getCommunityId()));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The location is refreshed on every resume, including the first.
		this.service.refreshLocation();
	}
}
