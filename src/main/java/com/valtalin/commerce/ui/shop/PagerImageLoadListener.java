/*
 * Image-loading callback for one pager page: once the library finishes loading, it logs the event
 * and puts the bitmap on the page's view.
 */
package com.valtalin.commerce.ui.shop;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

class PagerImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        super.onLoadingComplete(s, view, bitmap);
        
        // The cast holds because PagerImageLoadTask passes an ImageView to displayImage with this
        // listener.
        Log.d("news", "LoadingComplete");
        ((ImageView)view).setImageBitmap(bitmap);
        
    }

    final PagerImageLoadTask owner;

    PagerImageLoadListener(PagerImageLoadTask pagerImageLoadTask) {
        owner = pagerImageLoadTask;
    }
}
