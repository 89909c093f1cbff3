/*
 * Loads one goods image into a row's icon view; ShopAdapter posts it to the row view, so the load
 * starts from the UI thread's queue.
 */
package com.valtalin.commerce.ui.shop;

import com.nostra13.universalimageloader.core.ImageLoader;

class ImageLoadTask implements Runnable {

    final ShopAdapter owner;

    final GoodsViewHolder holder;

    final String url;

    public void run() {
        // The URL must already be resolved; ShopAdapter resolves it before building this task.
        ImageLoader.getInstance().displayImage(url, this.holder.icon);
    }

    ImageLoadTask(ShopAdapter owner, String url, GoodsViewHolder holder) {
        this.owner = owner;
        this.url = url;
        this.holder = holder;
    }
}
