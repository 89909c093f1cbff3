/*
 * Opens the detail screen for one goods item when its row is tapped, passing along whether the
 * shop's operation is type 2.
 */
package com.valtalin.commerce.ui.shop;

import android.content.Intent;
import android.view.View;

import com.valtalin.commerce.core.model.ServiceItem;
import com.valtalin.commerce.ui.activity.GoodsDetailActivity;

class GoodsClickListener implements View.OnClickListener {
    public void onClick(View view) {
        // The flag is read at tap time, not when the listener is built.
        Intent intent = GoodsDetailActivity.createIntent(owner.context, goods,
                owner.shopInfo.getInfo().getOperation().isType2());
        owner.context.startActivity(intent);
    }

    final ShopAdapter owner;
    final ServiceItem goods;

    GoodsClickListener(ShopAdapter shopadapter, ServiceItem serviceitem) {
        owner = shopadapter;
        goods = serviceitem;
    }
}
