/*
 * Starts loading one pager image into its view, handing this task to the load listener so it can
 * reach the pager adapter, URL and view.
 */
package com.valtalin.commerce.ui.shop;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

class PagerImageLoadTask implements Runnable {
    public void run() {
        ImageLoader.getInstance().displayImage(url, imageView, new PagerImageLoadListener(this));
    }

    final ShopImagePagerAdapter owner;
    final String url;
    final ImageView imageView;
    
    
    PagerImageLoadTask(ShopImagePagerAdapter shopadapter, String s, ImageView imageView) {
        owner = shopadapter;
        url = s;
        this.imageView = imageView;
    }
}
