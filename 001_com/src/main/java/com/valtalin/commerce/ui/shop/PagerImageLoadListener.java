package com.valtalin.commerce.ui.shop;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

class PagerImageLoadListener extends com.c.a.b.f.d {
    @Override
    public void a(String s, View view, Bitmap bitmap) {
        super.a(s, view, bitmap);
        
        Log.d("news", "LoadingComplete");
        ((ImageView)view).setImageBitmap(bitmap);
        
    }

    final PagerImageLoadTask owner;

    PagerImageLoadListener(PagerImageLoadTask pagerImageLoadTask) {
        owner = pagerImageLoadTask;
    }
}
