package com.valtalin.commerce.ui.shop;

import android.graphics.Bitmap;
import android.view.View;

class ShopImageLoadListener extends com.c.a.b.f.d {
    @Override
    public void a(String s, View view, Bitmap bitmap) {
        super.a(s, view, bitmap);
        // Caches the bitmap so later shop icon headers skip the call.
        owner.shopImage = bitmap;
    }

    final ShopAdapter owner;

    ShopImageLoadListener(ShopAdapter shopadapter) {
        owner = shopadapter;
    }
}
