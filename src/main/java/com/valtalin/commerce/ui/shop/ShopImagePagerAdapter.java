/*
 * Supplies the pages of the shop header's image pager, one full-size ImageView per URL. Each page
 * view is created, added to the container and returned as its own key; the image load is posted to
 * the container and handed to PagerImageLoadTask.
 */
package com.valtalin.commerce.ui.shop;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvorix.util.IconPathResolver;

public class ShopImagePagerAdapter extends PagerAdapter {

	    private String[] imageUrls;
	    private Context context;

	    public ShopImagePagerAdapter(Context context, String[] imageUrls) {
	        this.imageUrls = imageUrls;
	        this.context = context;
	    }

	    @Override
	    public int getCount() {
	        // A null URL array gives a pager with no pages.
	        return imageUrls != null ? imageUrls.length : 0;
	    }

	    @Override
	    public Object instantiateItem(ViewGroup view, int position) {
	    	ImageView imageView = new ImageView(context);
	    	
	    	// FIT_XY stretches every image to fill the page, ignoring its aspect ratio.
	    	imageView.setScaleType(ImageView.ScaleType.FIT_XY);
	    	String imageUrl = IconPathResolver.resolve(imageUrls[position]);
	    	
	    	Log.d("news","uri "+imageUrl);
	    	view.addView(imageView);
	    	
	    	view.post(new PagerImageLoadTask(this, imageUrl, imageView));
	    	
	        // The view itself is the page key, which is why isViewFromObject compares by identity
	        // and destroyItem can remove it directly.
	        return imageView;
	        
	    }

	    @Override
	    public boolean isViewFromObject(View view, Object object) {
	        return view == object;
	    }
	    
	    
	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	        container.removeView((View) object);
	    }

}
