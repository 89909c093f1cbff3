/*
 * Adds the current goods to the shared cart when the add button is tapped, creating and
 * registering a cart entry the first time and then bumping its count.
 */
package com.valtalin.commerce.ui.activity;

import android.view.View;

import com.valtalin.commerce.core.model.CartEntry;

class AddToCartClickListener implements View.OnClickListener {

	final GoodsDetailActivity activity;
	
	AddToCartClickListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View v) {
		 // findEntry returns null when the goods has no entry yet, so the first tap creates and
		 // adds one; later taps reuse that entry.
		 CartEntry entry = activity.cart.findEntry(activity.goods);
		 if(entry == null)
		 {
			 entry = activity.cart.createEntry(activity.goods);
			 activity.cart.addEntry(entry);
		 }
		 // Runs on both paths, so a new entry is incremented once right after being added, and a
		 // repeat tap increments the existing entry again.
		 entry.increment();
		 activity.showWarningToast(activity.goods.getName()+" 已添加到购物篮");
	}
}
