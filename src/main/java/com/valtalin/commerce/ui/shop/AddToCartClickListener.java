/*
 * Handles a tap on a goods row's add button by putting the goods into the shared cart and
 * announcing it. The cart comes from the owning ShopAdapter, so every listener built by one
 * adapter changes the same cart.
 */
package com.valtalin.commerce.ui.shop;

import android.view.View;

import com.valtalin.commerce.core.state.Status;
import com.valtalin.commerce.core.model.CartEntry;
import com.valtalin.commerce.core.model.ServiceItem;

class AddToCartClickListener implements View.OnClickListener {

    public void onClick(View view) {
        // An existing entry is reused, so repeated taps raise the quantity of one entry instead of
        // adding duplicates.
        CartEntry cartEntry = owner.cart.findEntry(goods);
        if (cartEntry == null) {
            cartEntry = owner.cart.createEntry(goods);
            owner.cart.addEntry(cartEntry);
        }
        // Runs for both new and existing entries, so the first tap leaves a fresh entry at one
        // more than its created count.
        cartEntry.increment();

        // Posts on the default event bus a status message naming the goods.
        de.greenrobot.event.EventBus.getDefault().post(new Status(goods.getName() + " 已添加到购物篮"));
    }

    final ShopAdapter owner;
    final ServiceItem goods;

    AddToCartClickListener(ShopAdapter shopadapter, ServiceItem serviceitem) {
        owner = shopadapter;
        goods = serviceitem;
    }
}
