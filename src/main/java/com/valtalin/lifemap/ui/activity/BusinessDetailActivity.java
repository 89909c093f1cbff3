/*
 * Shows one business, looked up by id in the life map service: an image pager, address,
 * description, and an origin text and image, with the business name as the title. createIntent
 * puts the id into the intent and onCreate reads it back, finishing at once when the service
 * returns no business. Views are bound only after that check, so every later step can use the
 * business.
 */
package com.valtalin.lifemap.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtalin.lifemap.core.LifeMapService;
import com.valtalin.lifemap.core.model.Business;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.toolkit.ServiceManager;
import com.bratelio.vanke.sunan.mobile.R;

public class BusinessDetailActivity extends BaseSecondaryActivity {
	/**
	 * BusinessLocationMarkActivity reads the same key string, so both screens take their business
	 * id from intents built the same way.
	 */
	public static final String EXTRA_BUSINESS_ID = "extra_business_id";
	Business business;
	private ViewPager iconPager;
	private TextView addressView;
	private TextView detailView;
	private TextView originView;
	private ImageView originImageView;

	public BusinessDetailActivity() {
	}

	/**
	 * Negative ids are rejected because -1 is what onCreate reads when the extra is missing.
	 */
	public static final Intent createIntent(Context context, int businessId) {
		// Zero is accepted; only ids below zero throw, with the bad id in the message, so -5 gives
		// a message ending in -5.
		if (businessId < 0) {
			throw new IllegalArgumentException("unavailable business id. " + businessId);
		} else {
			Intent intent = new Intent(context, BusinessDetailActivity.class);
			intent.putExtra(EXTRA_BUSINESS_ID, businessId);
			return intent;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.lm_business_detail_activity_layout);
		Intent intent = this.getIntent();
		// When the extra is absent this is -1, and the lookup still runs; only the null check
		// below decides whether the screen stays open.
		int businessId = intent.getIntExtra(EXTRA_BUSINESS_ID, -1);
		LifeMapService service = (LifeMapService) this.getService(ServiceManager.lifeMapService);
		this.business = service.getBusiness(businessId);
		// An unknown or missing id closes the screen before any view is bound.
		if (this.business == null) {
			this.finish();
			return;
		}

		this.iconPager = (ViewPager) this.findViewById(R.id.lm_business_icon_pager);
		this.addressView = (TextView) this.findViewById(R.id.lm_business_address_textview);
		this.detailView = (TextView) this.findViewById(R.id.lm_business_detail_textview);
		this.originView = (TextView) this.findViewById(R.id.lm_orgin_textview);
		this.originImageView = (ImageView) this.findViewById(R.id.lm_orgin_imageview);
		this.addressView.setText(this.business.getAddress());
		this.detailView.setText(this.business.getDescription());
		// TextUtils.isEmpty is true for both null and an empty string, so either one hides the
		// origin text.
		if (TextUtils.isEmpty(this.business.getOrigin())) {
			// INVISIBLE keeps the view's layout space, unlike GONE.
			this.originView.setVisibility(View.INVISIBLE);
		} else {
			this.originView.setText(this.business.getOrigin());
		}

		// With no picture URL the image is hidden and no load is started.
		if (TextUtils.isEmpty(this.business.getOriginPicture())) {
			this.originImageView.setVisibility(View.INVISIBLE);
		} else {
			ImageLoader.getInstance().displayImage(this.business.getOriginPicture(), this.originImageView);
		}

		// The pager's pages come from the business's image URL list, which is handed to the
		// adapter together with this activity.
		DetailImagePagerAdapter adapter = new DetailImagePagerAdapter(this, this.business.getImageUrlList());
		this.iconPager.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		this.getTitleBar().getBtn_left().setOnClickListener(new DetailBackClickListener(this));
		this.getTitleBar().getBtn_right().setVisibility(View.INVISIBLE);
		this.getTitleBar().getTitle().setText(this.business.getBusinessName());
		// The address text doubles as a button, and its listener is given this activity.
		this.addressView.setOnClickListener(new DetailLocationClickListener(this));
	}
}
