/*
 * Shows a merchant's goods in a sticky-header list through ShopAdapter, using a shop taken from
 * MallService's cache by the id in the launch intent. When the cache is empty, ShopNetworkReceiver
 * is registered for connectivity broadcasts alongside that flow, and handler is there for posting
 * work back to the activity's thread. showShop sets the list adapter and title, and adds a cart
 * button for shops whose operation is type 0. Status events arrive through EventBus only between
 * onResume and onPause.
 */
package com.valtalin.commerce.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.valtalin.commerce.core.MallService;
import com.valtalin.commerce.core.state.Status;
import com.valtalin.commerce.core.model.Merchant;
import com.valtalin.commerce.ui.shop.ShopAdapter;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.toolkit.ServiceManager;
import com.bratelio.vanke.sunan.mobile.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SuperMarkShopActivity extends BaseSecondaryActivity {
	// PARAMETERS
	private static final String EXTRA_BUSINESS_ID = "extra_business_id";

	/**
	 * -1 is the missing-id sentinel that onCreate treats as an error, so callers must pass a real
	 * id.
	 */
	public static final Intent createIntent(final Context context, final int businessId) {
		final Intent intent = new Intent(context, SuperMarkShopActivity.class);
		intent.putExtra(SuperMarkShopActivity.EXTRA_BUSINESS_ID, businessId);
		return intent;
	}

	// services
	MallService mallService;

	/**
	 * Stays -1 when the extra is absent; onDestroy uses the same test to decide whether to
	 * unregister the receiver.
	 */
	int businessId;
	/**
	 * null until showShop gets a shop.
	 */
	Merchant shop;
	private ShopAdapter adapter = null;
	Handler handler = new Handler();
	private BroadcastReceiver connectivityReceiver = new ShopNetworkReceiver(this);

	private StickyListHeadersListView listView;

	/**
	 * A null shop is ignored. Each call builds a new ShopAdapter for the given shop and replaces
	 * the list's adapter.
	 */
	void showShop(final Merchant shop) {
		if (shop != null) {
			this.shop = shop;
			adapter = new ShopAdapter(this.shop, this);
			listView.setAdapter(adapter);
			adapter.notifyDataSetInvalidated();
			getTitleBar().getTitle().setText(this.shop.getInfo().getName());
			// The right button starts out hidden in onCreate, so only shops whose operation
			// reports isType0 show the cart button.
			if(this.shop.getInfo().getOperation().isType0())
			{
				getTitleBar().getBtn_right().setImageResource(R.mipmap.shop_gold_cart);
				getTitleBar().getBtn_right().setVisibility(View.VISIBLE);
				getTitleBar().getBtn_right().setOnClickListener(new CartClickListener(this));
			}
		}
	}

	/**
	 * True only when an active network exists and reports itself connected.
	 */
	final boolean isNetworkAvailable() {
		final ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
		if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_supermarkshop_activity_layout);
		listView = (StickyListHeadersListView) findViewById(R.id.cm_sticky_header_listview);
		// Section headers stay pinned at the top while the list scrolls.
		listView.setAreHeadersSticky(true);
		listView.setVerticalScrollBarEnabled(false);
		// 2 is View.OVER_SCROLL_NEVER, so the list shows no over-scroll effect.
		listView.setOverScrollMode(2);

		// load services
		mallService = (MallService) getService(ServiceManager.mallService);

		// A missing extra gives -1, and the activity finishes without registering the receiver.
		businessId = getIntent().getIntExtra(SuperMarkShopActivity.EXTRA_BUSINESS_ID, -1);

		if (businessId == -1) {
			finish();
		} else {
			shop = mallService.getShop(businessId);
			// Registered only on this branch, which matches the businessId != -1 test in
			// onDestroy.
			this.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			getTitleBar().getBtn_left().setOnClickListener(new BackClickListener(this));
			// Hidden by default; showShop may show it again for type-0 shops.
			getTitleBar().getBtn_right().setVisibility(View.INVISIBLE);
			showShop(shop);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (businessId != -1) {
			unregisterReceiver(connectivityReceiver);
		}
	}

	/**
	 * Every Status is shown as a warning toast, whatever its code.
	 */
	public void onEventMainThread(Status event) {
		showWarningToast(event.getText());
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Paired with the register in onResume, so events are only handled while the activity is
		// in the foreground.
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		de.greenrobot.event.EventBus.getDefault().register(this);
	}
}
