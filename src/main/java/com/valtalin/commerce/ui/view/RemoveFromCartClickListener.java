/*
 * Click handler that removes the item view's entry from its cart, using the cart and item fields
 * of ShopCartItemView.
 */
package com.valtalin.commerce.ui.view;

import android.view.View;

class RemoveFromCartClickListener implements View.OnClickListener {
	final ShopCartItemView itemView;

	RemoveFromCartClickListener(ShopCartItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public void onClick(View v) {
		itemView.cart.removeEntry(itemView.item);
	}
}
