package com.telvorix.base.animation;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 实现viewpager缩放动画效果，左右两个view缩小呈现比中间小的效果，中间的原始大小
 */
public class ScaleTransformer implements ViewPager.PageTransformer {

	private static final float MIN_SCALE = 0.85f;
	private static final float MIN_ALPHA = 0.5f;

	@Override
	public void transformPage(View page, float position) {

		int pageWidth = page.getWidth();
		int pageHeight = page.getHeight();

		// Pages outside [-1,1] are only hidden; their scale and translation stay as last set.
		if (position < -1) { // [-Infinity,-1)
			// This page is way off-screen to the left.
			page.setAlpha(0);

		} else if (position <= 1) { // [-1,1]
			// Modify the default slide transition to shrink the page as well
			float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
			// At |position| 0.1 the scale is 0.9, and from 0.15 on it stays at 0.85. Alpha maps
			// scale 0.85..1 onto 0.5..1, so scale 0.9 gives about 0.67.
			float vertMargin = pageHeight * (1 - scaleFactor) / 2;
			float horzMargin = pageWidth * (1 - scaleFactor) / 2;
			// The shift toward the centre closes part of the gap the shrink leaves; the vertMargin
			// term reduces it.
			if (position < 0) {
				page.setTranslationX(horzMargin - vertMargin / 2);
			} else {
				page.setTranslationX(-horzMargin + vertMargin / 2);
			}

			// Scale the page down (between MIN_SCALE and 1)
			page.setScaleX(scaleFactor);
			page.setScaleY(scaleFactor);

			// Fade the page relative to its size.
			page.setAlpha(MIN_ALPHA
					+ (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE)
					* (1 - MIN_ALPHA));

		} else { // (1,+Infinity]
			// This page is way off-screen to the right.
			page.setAlpha(0);
		}

	}

}
