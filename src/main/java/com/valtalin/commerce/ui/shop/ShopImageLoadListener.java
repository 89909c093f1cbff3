/*
 * Stores the shop logo bitmap in the owning ShopAdapter once a load finishes, so later logo
 * headers can reuse it.
 */
package com.valtalin.commerce.ui.shop;

import android.graphics.Bitmap;
import android.view.View;

class ShopImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // The parent call runs first; the bitmap is then cached on the adapter.
        super.onLoadingComplete(s, view, bitmap);
        owner.shopImage = bitmap;
    }

    final ShopAdapter owner;

    ShopImageLoadListener(ShopAdapter shopadapter) {
        owner = shopadapter;
    }
}
