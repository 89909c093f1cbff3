/*
 * Shows the businesses around one community as swipeable pages, one per business type that has at
 * least one business, led by a page for the community itself. onCreate reads the community id from
 * the intent, copies the service's business list and builds the pages; getLocations filters that
 * list by type id and caches the result per id. EventBus handlers, run on the main thread, reload
 * the business list and empty the cache, or rebuild the pages, re-reading the community first when
 * the business list has finished loading. The business list must be set before buildCategoryPages
 * or getLocations runs.
 */
package com.valtalin.lifemap.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valtalin.lifemap.core.LifeMapService;
import com.valtalin.lifemap.core.event.BusinessListLoadedEvent;
import com.valtalin.lifemap.core.event.BusinessListRefreshEvent;
import com.valtalin.lifemap.core.event.CategoryListRefreshEvent;
import com.valtalin.lifemap.core.model.Business;
import com.valtalin.lifemap.core.model.BusinessType;
import com.valtalin.lifemap.core.model.Community;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.animation.ScaleTransformer;
import com.telvorix.toolkit.ServiceManager;
import com.viewpagerindicator.TitlePageIndicator;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BusinessClassifyActivity extends BaseSecondaryActivity implements MarkDataProvider {
	/**
	 * Intent extra keys; createIntent writes them and onCreate reads them back, so the two must
	 * stay in step.
	 */
	private static final String EXTRA_CERTIFIED = "certified";
	private static final String EXTRA_COMMUNITY_ID = "community_id";
	private ViewPager pager;
	private TitlePageIndicator indicator;
	private String communityId;
	Community community;
	private List businesses;
	private List categories;
	/**
	 * Maps a type id (boxed Integer) to the list of businesses of that type; entries match only
	 * the current businesses list, which is why the business refresh handler clears the map.
	 */
	private Map businessCache;
	private LifeMapService service;

	public BusinessClassifyActivity() {
		categories = new ArrayList();
		businessCache = new HashMap();
	}

	public static final Intent createIntent(Context context, String communityId) {
		Intent intent = new Intent(context, BusinessClassifyActivity.class);
		intent.putExtra(EXTRA_COMMUNITY_ID, communityId);
		return intent;
	}

	/**
	 * With certified true, onCreate opens the indicator on page 1, the first type page after the
	 * community page.
	 */
	public static final Intent createIntent(Context context, String communityId, boolean certified) {
		Intent intent = createIntent(context, communityId);
		intent.putExtra(EXTRA_CERTIFIED, certified);
		return intent;
	}

	/**
	 * Drops types that have no businesses and puts a community page with type id -1 first.
	 * Requires businesses and pager to be set.
	 */
	private void buildCategoryPages() {
		this.categories.clear();
		this.categories.addAll(this.service.getBusinessTypes());
		List emptyList = new ArrayList();
		Iterator localIterator = this.categories.iterator();

		while (localIterator.hasNext()) {
			BusinessType category = (BusinessType) localIterator.next();
			List businesses = getLocations(category.getTypeId());
			if (businesses == null || businesses.size() == 0) {
				emptyList.add(category);
			}
		}

		this.categories.removeAll(emptyList);
		// Id -1 marks the leading page, titled with the community name. Every page needs the
		// community, so while it is null no page is built; BusinessListLoadedEvent builds them.
		if (this.community == null) {
			this.categories.clear();
		} else {
			BusinessType localBusinessType = new BusinessType(-1, this.community.getName());
			this.categories.add(0, localBusinessType);
		}
		ClassifyPagerAdapter classifyPagerAdapter = new ClassifyPagerAdapter(this,
				getSupportFragmentManager());
		classifyPagerAdapter.addCategories(this.categories);
		this.pager.setAdapter(classifyPagerAdapter);
	}

	/**
	 * On a miss the businesses list is scanned, the result is stored, and that same instance is
	 * returned; on a hit a new copy of the cached list is returned. A type id with no businesses
	 * caches an empty list.
	 */
	@Override
	public List getLocations(int typeId) {
		List locations = new ArrayList();
		Integer key = typeId;
		if (this.businessCache.containsKey(key)) {
			locations.addAll((Collection) this.businessCache.get(key));
		} else {
			Iterator _businesses = this.businesses.iterator();

			while (_businesses.hasNext()) {
				Business business = (Business) _businesses.next();
				if (business.getType().getTypeId() == typeId) {
					locations.add(business);
				}
			}

			this.businessCache.put(key, locations);
		}

		return locations;
	}

	@Override
	public Community getCommunity() {
		return this.community;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.lm_business_classify_activity_layout);
		this.service = (LifeMapService) this.getService(ServiceManager.lifeMapService);
		Intent intent = this.getIntent();
		// Without this extra, communityId and community stay null and the title is left unchanged;
		// an id with no matching community gets the generic fallback title.
		if (intent.hasExtra(EXTRA_COMMUNITY_ID)) {
			this.communityId = intent.getStringExtra(EXTRA_COMMUNITY_ID);
			this.community = this.service.getCommunityById(this.communityId);
			this.getTitleBar().getTitle().setText(this.community != null ? this.community.getName() + "周边" : "社区周边");
		}

		boolean certified = intent.hasExtra(EXTRA_CERTIFIED) ? intent.getBooleanExtra(EXTRA_CERTIFIED, false) : false;
		// Copied into a new list, so later changes to the service's list do not reach the pages
		// until a refresh event replaces this copy.
		this.businesses = new ArrayList(this.service.getBusinesses());
		this.pager = (ViewPager) this.findViewById(R.id.pager);
		this.pager.setPageTransformer(true, new ScaleTransformer());
		// Must run after businesses and pager are set and before the indicator is attached, since
		// TitlePageIndicator.setViewPager needs the pager to have an adapter.
		this.buildCategoryPages();
		this.indicator = (TitlePageIndicator) this.findViewById(R.id.indicator);
		if (certified) {
			this.indicator.setViewPager(this.pager, 1);
		} else {
			this.indicator.setViewPager(this.pager);
		}

		this.indicator.notifyDataSetChanged();
		this.getTitleBar().getBtn_left().setOnClickListener(new ClassifyBackClickListener(this));
		this.getTitleBar().getBtn_right().setVisibility(View.INVISIBLE);
		// Registered last, so no handler runs before the pager, pages and indicator exist;
		// onDestroy unregisters it.
		de.greenrobot.event.EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}

	/**
	 * Replaces the list and empties the cache but does not rebuild the pages itself; that happens
	 * only on the other two events.
	 */
	public void onEventMainThread(BusinessListRefreshEvent event) {
		this.businesses = new ArrayList(this.service.getBusinesses());
		this.businessCache.clear();
	}

	public void onEventMainThread(CategoryListRefreshEvent event) {
		this.buildCategoryPages();
	}

	/**
	 * Re-reads the community, which may have been null in onCreate, so buildCategoryPages can now
	 * add the community page.
	 */
	public void onEventMainThread(BusinessListLoadedEvent event) {
		this.community = this.service.getCommunityById(this.communityId);
		this.buildCategoryPages();
	}
}
