/*
 * On each frame, moves a floating button within its parent by an offset proportional to the
 * animated value.
 */
package com.telvorix.base.widget;

import android.animation.ValueAnimator;

class FloatingAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

	final MoveFloatingButton button;
	final float startX, startY;

	FloatingAnimatorListener(MoveFloatingButton button, float startX,
			float startY) {
		this.button = button;
		this.startX = startX;
		this.startY = startY;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float fraction = (Float) animation.getAnimatedValue();
		// Example: button.startX 300, stored startX 100 and animated value 250 give movedX 200 *
		// 250 / 500 = 100.
		float movedX = (button.startX - startX) * fraction / 500;
		float movedY = (button.startY - startY) * fraction / 500;
		button.moveWithinParent(movedX, movedY);
	}

}
