/*
 * Copies each animator frame's float value into the progress bar's animated progress and
 * invalidates the bar, so the next draw shows the new value.
 */
package com.telvorix.base.widget;

import android.animation.ValueAnimator;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final UnForwardProgressBar progressBar;
	
	ProgressUpdateListener(UnForwardProgressBar progressBar) {
		this.progressBar = progressBar;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		progressBar.animatedProgress = (Float) animator.getAnimatedValue();
		progressBar.invalidate();
	}

}
