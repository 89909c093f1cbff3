/*
 * Keeps the cart screen in step with cart changes by removing the row view of a changed entry and
 * refreshing the total price label.
 */
package com.valtalin.commerce.ui.activity;

import android.view.View;

import com.valtalin.commerce.core.model.CartEntry;
import com.valtalin.commerce.core.model.CartObserver;

class CartChangeListener extends CartObserver {

	final ShopCarActivity activity;
	
	CartChangeListener(ShopCarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemChanged(final CartEntry entry) {
		super.onItemChanged(entry);
		// itemViews is filled by ShopCarActivity.addCartItemViews, keyed by CartEntry, so any item
		// change removes that entry's row from the container.
		final View child = (View) activity.itemViews.get(entry);
		activity.itemContainer.removeView(child);
		// The total is refreshed after the row goes away, so the label reflects the cart after the
		// change.
		onChanged();
	}

	@Override
	public void onChanged() {
		activity.totalPriceView.setText(String.valueOf(activity.cart.getTotal()));
	}
}
