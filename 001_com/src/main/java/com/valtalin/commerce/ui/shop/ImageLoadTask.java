package com.valtalin.commerce.ui.shop;

import com.c.a.b.g_2;

/**
 * Posted to a goods row so the call runs later on the UI thread with that row's icon view.
 */
class ImageLoadTask implements Runnable {

    final ShopAdapter owner;

    final GoodsViewHolder holder;

    final String url;

    public void run() {
        g_2.a().a(url, this.holder.icon);
    }

    ImageLoadTask(ShopAdapter owner, String url, GoodsViewHolder holder) {
        this.owner = owner;
        this.url = url;
        this.holder = holder;
    }
}
