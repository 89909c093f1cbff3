/*
 * Handles the reply to one merchant request made by MallServiceImpl.fetchShop. On a success
 * response it builds a Merchant, saves it to disk and into the owner's shops map, and replaces
 * cart entries whose item differs from the fresh one. It then calls onSuccess. A failure code or a
 * JSON error goes to onFailure, which notifies the callback when one was given.
 */
package com.valtalin.commerce.core;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valtalin.commerce.core.model.CartEntry;
import com.valtalin.commerce.core.model.Merchant;
import com.valtalin.commerce.core.model.ServiceItem;
import com.valtalin.control.core.device2.ApiResponse;

import java.util.Iterator;

import org.json.JSONException;

class ShopResponseHandler extends AsyncHttpResponseHandler {

	final MallServiceImpl owner;
	
	private int shopId;
	
	private BusinessCallback callback;

	public ShopResponseHandler(MallServiceImpl owner, int merchantId, BusinessCallback callback) {
		super();
		this.owner = owner;
		shopId = merchantId;
		this.callback = callback;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		try {
			ApiResponse response = new ApiResponse(content);
			if (response.isSuccess()) {
				//更新商家信息到缓存
				Merchant shop = new Merchant(shopId, response.getData());
				owner.writeShop(shopId, shop);
				// fetchShop fills owner.shops before sending the request, so the map is non-null
				// here.
				owner.shops.put(shopId, shop);
				//检查并更新购物车内的相关条目
				CartEntry entry;
				for (Iterator i = shop.getServiceItems().iterator(); i.hasNext(); ) {
					ServiceItem item = (ServiceItem) i.next();
					// getCart loads the cart from disk on first use.
					entry = owner.getCart().findEntry(item);
					if (entry != null && entry.getItem().differsFrom(item)) {
						entry.setItem(item);
					}
				}
				if (callback != null) {
					callback.onSuccess();
				}
			}
			else {
				// The response's result code becomes the Throwable's message.
				onFailure(new Throwable(String.valueOf(response.getResCode())), content);
			}
		} catch (JSONException e) {
			onFailure(e, content);
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		if (callback != null) {
			callback.onFailure();
		}
	}

}
