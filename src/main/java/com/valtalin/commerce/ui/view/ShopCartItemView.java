/*
 * Shows one cart entry as a row with its name, unit price, image, quantity and subtotal, and lets
 * the user change the quantity. Construction takes the cart from the mall service and inflates the
 * row, while view lookup and filling run in a posted step. The minus and plus buttons change the
 * entry's quantity, notify the shared cart and redraw count and subtotal. The image is loaded by a
 * further post on the icon view.
 */
package com.valtalin.commerce.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtalin.commerce.core.MallService;
import com.valtalin.commerce.core.model.Cart;
import com.valtalin.commerce.core.model.CartEntry;
import com.telvorix.toolkit.ServiceLookup;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.util.IconPathResolver;
import com.bratelio.vanke.sunan.mobile.R;

/**
 * One cart row. Every constructor goes through setItem, which needs the application context to be
 * a ServiceLookup.
 */
public class ShopCartItemView extends RelativeLayout implements
		View.OnClickListener {
	CartEntry item;

	private TextView totalPriceView;

	private TextView countView;

	private View decreaseButton;

	private View increaseButton;

	private TextView titleView;

	private TextView priceView;

	private TextView descView;

	ImageView iconView;

	private MallService mallService;

	Cart cart;

	private ImageView cartButton;

	@SuppressLint("NewApi")
	public ShopCartItemView(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes, CartEntry item) {
		super(context, attrs, defStyle, defStyleRes);
		setItem(item);
	}

	public ShopCartItemView(Context context, AttributeSet attrs, int defStyle,
			CartEntry item) {
		super(context, attrs, defStyle);
		setItem(item);
	}

	public ShopCartItemView(Context context, AttributeSet attrs, CartEntry item) {
		super(context, attrs);
		setItem(item);
	}

	public ShopCartItemView(Context context, CartEntry item) {
		super(context);
		setItem(item);
	}

	/**
	 * Both views must already be looked up; initViews assigns them just before its first call
	 * here.
	 */
	private void updateCounts() {
		countView.setText(String.valueOf(item.getQuantity()));
		totalPriceView.setText(String.valueOf(item.getSubtotal()));
	}

	final void initViews() {
		decreaseButton = findViewById(R.id.cm_goods_dec);
		increaseButton = findViewById(R.id.cm_goods_inc);
		decreaseButton.setOnClickListener(this);
		increaseButton.setOnClickListener(this);
		totalPriceView = (TextView) findViewById(R.id.cm_goods_total_price);
		countView = (TextView) findViewById(R.id.cm_goods_count);
		updateCounts();
		iconView = ((ImageView) findViewById(R.id.cm_goods_icon));
		titleView = ((TextView) findViewById(R.id.cm_goods_title));
		priceView = ((TextView) findViewById(R.id.cm_goods_price));
		descView = ((TextView) findViewById(R.id.cm_goods_desc));
		titleView.setText(this.item.getItem().getName());
		// INVISIBLE keeps the description's space in the layout, unlike GONE.
		descView.setVisibility(INVISIBLE);
		priceView.setText(String.valueOf(this.item.getItem().getUnitPrice()));
		String imagePath = IconPathResolver.resolve(this.item.getItem()
				.getImageUrl());
		// ImageLoadRunnable reads iconView from this view, so it must be assigned before this
		// post, as it is on the line above.
		iconView.post(new ImageLoadRunnable(this, imagePath));
		cartButton = ((ImageView) findViewById(R.id.cm_goods_add_shop_cat));
		// Clicks on this minus icon go to RemoveFromCartClickListener, not to this view's onClick,
		// whose switch covers only the two quantity buttons.
		cartButton.setImageResource(R.mipmap.cm_shop_gold_minus);
		cartButton
				.setOnClickListener(new RemoveFromCartClickListener(this));
	}

	/**
	 * Inflates now but posts initViews to run later. Until then the child fields are null, and no
	 * listeners are attached.
	 */
	protected void setItem(CartEntry item) {
		this.item = item;
		this.mallService = ((MallService) ((ServiceLookup) getContext()
				.getApplicationContext()).createService(ServiceManager.mallService));
		// This cart is the one notified on every quantity change in onClick.
		this.cart = this.mallService.getCart();
		inflate(getContext(), R.layout.cm_shopcar_item_layout, this);
		post(new InitShopCartItemRunnable(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cm_goods_dec:
			// Keeps the quantity from going negative: at 1 a minus click gives 0 and notifies the
			// cart, while at 0 it changes nothing and sends no notification.
			if (item.getQuantity() > 0) {
				item.decrement();
				cart.notifyChanged();
			}
			break;
		case R.id.cm_goods_inc:
			// No upper bound is checked, so each plus click adds one and notifies the cart.
			item.increment();
			cart.notifyChanged();
			break;
		}
		// Refreshes count and subtotal after any click, even one that changed nothing.
		updateCounts();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

}
