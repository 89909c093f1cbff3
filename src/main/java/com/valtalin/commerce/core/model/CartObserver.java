/*
 * Observer type that Cart accepts: it adds a per-entry callback, empty by default, on top of the
 * data-set callbacks.
 */
package com.valtalin.commerce.core.model;

import android.database.DataSetObserver;

/**
 * 交易购物车服务项更新监听器
 * 
 */
public class CartObserver extends DataSetObserver {

	/**
	 * 当服务项更新时回调
	 * 
	 * @param entry
	 *            更新的条目项
	 */
	public void onItemChanged(CartEntry entry) {
	};

	@Override
	@Deprecated
	public void onInvalidated() {
		super.onInvalidated();
	}
}
