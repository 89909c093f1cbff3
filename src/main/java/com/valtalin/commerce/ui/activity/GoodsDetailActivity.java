/*
 * Shows one goods item passed in the launch intent: its title, price, icon and an optional detail
 * page in a WebView. Depending on the display flag, the add-to-cart button is either hidden or
 * wired to AddToCartClickListener, which works on the shared cart from MallService. The cart,
 * goods and iconView fields are package-visible because the listener and icon loader read them
 * from this activity.
 */
package com.valtalin.commerce.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtalin.commerce.core.MallService;
import com.valtalin.commerce.core.model.Cart;
import com.valtalin.commerce.core.model.ServiceItem;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.util.IconPathResolver;
import com.bratelio.vanke.sunan.mobile.R;

public class GoodsDetailActivity extends BaseSecondaryActivity
{
	// PARAMETERS
	public static final String EXTRA_GOODS = "extra_goods";
	public static final String EXTRA_DISPLAY = "extra_display";
	
	/**
	 * The goods goes in as a Serializable extra and is read back with getSerializableExtra, so
	 * ServiceItem must be serializable for this to work.
	 */
	public static final Intent createIntent(final Context context, final ServiceItem goods, final boolean display )
	{
		final Intent intent = new Intent(context, GoodsDetailActivity.class);
		intent.putExtra(EXTRA_GOODS,goods);
		intent.putExtra(EXTRA_DISPLAY,display);
		return intent;
	}

	// views
	private TextView descriptionView;
	private TextView priceView;
	private WebView webView;
	private TextView titleView;

	// services
	private MallService mallService;
	
	/**
	 * The same cart instance that MallService hands out, so goods added here show up on the cart
	 * screen.
	 */
	Cart cart;
	ServiceItem goods;
	ImageView iconView;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_goods_detail_activity_layout);
		
		// There is no null check, so the activity must be started with EXTRA_GOODS; the goods is
		// used directly below.
		goods = (ServiceItem) getIntent().getSerializableExtra(GoodsDetailActivity.EXTRA_GOODS);
		
		iconView = (ImageView) findViewById(R.id.cm_goods_icon);
		titleView = (TextView) findViewById(R.id.cm_goods_title);
		priceView = (TextView) findViewById(R.id.cm_goods_price);
		descriptionView = (TextView) findViewById(R.id.cm_goods_desc);
		webView = (WebView)findViewById(R.id.cm_goods_detail_webview);
		webView.setWebViewClient(new GoodsDetailWebClient(this));
		// Defaults to true when the extra is missing, so the add button is hidden unless the
		// caller passes false.
		if(getIntent().getBooleanExtra(EXTRA_DISPLAY, true))
		{
			// Hidden but still takes its layout space.
			findViewById(R.id.cm_goods_add_shop_cat).setVisibility(View.INVISIBLE);
		}
		else
		{
			// Adding is possible only when the display flag is false.
			findViewById(R.id.cm_goods_add_shop_cat).setOnClickListener(new AddToCartClickListener(this));
		}
		// load service
		mallService = (MallService) getService(ServiceManager.mallService);
		cart = mallService.getCart();
		titleView.setText(goods.getName());
		// The description view is hidden; the detail content is shown through the WebView instead.
		descriptionView.setVisibility(View.INVISIBLE);
		priceView.setText(String.valueOf(goods.getUnitPrice()));
		findViewById(R.id.divier).setVisibility(View.VISIBLE);
		
		// Both the icon and the detail page go through IconPathResolver before use.
		final String iconUrl = IconPathResolver.resolve(goods.getImageUrl());
		// Posting to iconView delays the image load until the view's message queue runs it, after
		// onCreate returns.
		iconView.post(new GoodsIconLoader(this, iconUrl));
		
		getTitleBar().getTitle().setText(goods.getName());
		getTitleBar().getBtn_left().setOnClickListener(new GoodsDetailFinishListener(this));
		getTitleBar().getBtn_right().setVisibility(View.INVISIBLE);
		
		// When the detail is empty, nothing is loaded and the WebView stays blank.
		if(!TextUtils.isEmpty(goods.getDetail()))
		{
			final String url = IconPathResolver.resolve(goods.getDetail());
			webView.loadUrl(url);
		}
	}

}
