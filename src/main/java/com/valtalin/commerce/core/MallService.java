/*
 * Declares the mall operations. getShop reads cached merchant data without going to the network,
 * fetchShop loads it asynchronously and reports through BusinessCallback, and getCart returns the
 * shopping cart.
 */
package com.valtalin.commerce.core;

import com.valtalin.commerce.core.model.Cart;
import com.valtalin.commerce.core.model.Merchant;

public interface MallService {
	
	public static final String TAG = MallService.class.getSimpleName();
	
	/**
	 * 获取指定商家的信息。如果商家不存在或者尚未被加载到缓存中来，则返回null
	 */
	public Merchant getShop(int merchantId);
	
	/**
	 * 请求获取指定商家的信息。操作完成后返回结果到回调
	 */
	public void fetchShop(int merchantId, BusinessCallback callback);
	
	public Cart getCart();
}
