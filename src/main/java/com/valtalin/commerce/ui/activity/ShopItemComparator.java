/*
 * Orders Message2 form items by descending type, so showShop lays out higher-type items such as
 * titles above lower-type fields.
 */
package com.valtalin.commerce.ui.activity;

import com.valtalin.commerce.core.message.Message2;

import java.util.Comparator;

class ShopItemComparator implements Comparator {

	final OrderableShopActivity activity;
	
	ShopItemComparator(OrderableShopActivity activity) {
		this.activity = activity;
	}
	
	public int compareItems(Message2 lhs, Message2 rhs) {
		// A negative result puts lhs first; with lhs type 99 and rhs type 1, 1 - 99 = -98, so the
		// type-99 item comes first.
		return rhs.getType() - lhs.getType();
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareItems((Message2) o1, (Message2) o2);
	}
}
