/*
 * Deferred task that runs the cart item view's initViews when it is executed.
 */
package com.valtalin.commerce.ui.view;

class InitShopCartItemRunnable implements Runnable {
	final ShopCartItemView shopCartItemView;

	InitShopCartItemRunnable(ShopCartItemView shopCartItemView) {
		this.shopCartItemView = shopCartItemView;
	}

	@Override
	public void run() {
		shopCartItemView.initViews();
	}
}
