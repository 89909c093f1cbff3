/*
 * Swaps the full view's background at the turn of its fade. The owner's animation repeats once in
 * reverse, so onAnimationRepeat fires once, when the view is dimmest.
 */
package com.valtalin.control.core.view;

import android.view.animation.Animation;

class FullBackgroundFadeListener implements Animation.AnimationListener {
	private final AirConditionerFullView owner;
	private final int resId;
	
	FullBackgroundFadeListener(AirConditionerFullView owner, int resId) {
		this.owner = owner;
		this.resId = resId;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		owner.backgroundView.setBackgroundResource(resId);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

}
