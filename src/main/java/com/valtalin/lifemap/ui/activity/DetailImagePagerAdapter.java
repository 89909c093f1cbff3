/*
 * Pages through an array of image URLs, creating one stretched ImageView per page and loading it
 * with the shared image loader. Each page's key object is the view itself, which destroyItem
 * removes from the container and isViewFromObject matches by identity.
 */
package com.valtalin.lifemap.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvorix.util.IconPathResolver;

class DetailImagePagerAdapter extends PagerAdapter {
	private String[] imageUrls;
	final BusinessDetailActivity activity;

	public DetailImagePagerAdapter(BusinessDetailActivity activity, String[] imageUrls) {
		this.activity = activity;
		this.imageUrls = imageUrls;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
	}

	@Override
	public int getCount() {
		return this.imageUrls.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Stored entries pass through the resolver before loading rather than being loaded as
		// given.
		String imageUrl = IconPathResolver.resolve(this.imageUrls[position]);
		ImageLoader.getInstance().displayImage(imageUrl, imageView);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		boolean bool = false;
		if (view == object) {
			bool = true;
		}
		return bool;
	}
}
