package com.telvorix.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Puts the animated view back to fully opaque when its fade animation ends or is cancelled.
 */
class ViewAnimatorListener extends AnimatorListenerAdapter {
	final View target;

	ViewAnimatorListener(View target) {
		this.target = target;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		target.setAlpha(1f);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		target.setAlpha(1f);
	}
}
