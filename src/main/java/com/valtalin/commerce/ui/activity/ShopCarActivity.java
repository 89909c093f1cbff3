/*
 * Lists the shared cart's entries as ShopCartItemView rows, with the total price and a clear
 * button. In onCreate it registers CartChangeListener with the cart and unregisters it in
 * onDestroy. The listener uses itemViews to find and remove a changed entry's row, then rewrites
 * the total. Rows are built only once, from the entries present when the screen opens.
 */
package com.valtalin.commerce.ui.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtalin.commerce.core.MallService;
import com.valtalin.commerce.core.model.Cart;
import com.valtalin.commerce.core.model.CartEntry;
import com.valtalin.commerce.core.model.CartObserver;
import com.valtalin.commerce.ui.view.ShopCartItemView;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.toolkit.ServiceManager;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.HashMap;
import java.util.List;

public class ShopCarActivity extends BaseSecondaryActivity {

	Cart cart;
	LinearLayout itemContainer;
	TextView totalPriceView;
	private TextView clearButton;
	private EditText nameEdit, addressEdit, telephoneEdit;
	private View submitContainer;

	/**
	 * Raw map from each CartEntry to its row view, filled in addCartItemViews and read by
	 * CartChangeListener to find the row to remove.
	 */
	HashMap itemViews = new HashMap();
	
	// services
	private MallService mallService;

	/**
	 * One observer instance is kept so the same object can be unregistered in onDestroy.
	 */
	private final CartObserver cartListener = new CartChangeListener(this);

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_shop_car_activity_layout);

		clearButton = (TextView) findViewById(R.id.cm_shopcar_clear);
		// Only the underline flag is set on the clear button's paint.
		clearButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		submitContainer = findViewById(R.id.cm_shopcar_submit_container);
		submitContainer.setClickable(true);
		this.nameEdit = (EditText) findViewById(R.id.cm_shopcar_customer_name);
		this.addressEdit = (EditText) findViewById(R.id.cm_shopcar_customer_address);
		this.telephoneEdit = (EditText) findViewById(R.id.cm_shopcar_customer_telephone);
		itemContainer = (LinearLayout) findViewById(R.id.cm_shopcar_item_container);
		totalPriceView = (TextView) findViewById(R.id.cm_shopcar_total_price);
		
		mallService = (MallService) getService(ServiceManager.mallService);
		cart = mallService.getCart();
		cart.registerObserver(cartListener);
		// The total is set once here, because the listener updates it only when the cart reports a
		// change.
		totalPriceView.setText(String.valueOf(cart.getTotal()));
		addCartItemViews();
		clearButton.setOnClickListener(new ClearCartClickListener(this));
		
		getTitleBar().getBtn_left().setOnClickListener(new ShopCarFinishListener(this));
		getTitleBar().getBtn_right().setVisibility(View.INVISIBLE);
	}

	private void addCartItemViews() {
		// getEntries is cast to List<CartEntry>; each entry gets one row, and that row is recorded
		// under the entry in itemViews.
		for (CartEntry entry : (List<CartEntry>) cart.getEntries()) {
			ShopCartItemView item = new ShopCartItemView(this, entry);
			itemContainer.addView(item);
			itemViews.put(entry, item);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops the cart from calling back into a destroyed activity's views.
		cart.unregisterObserver(cartListener);
	}
}
