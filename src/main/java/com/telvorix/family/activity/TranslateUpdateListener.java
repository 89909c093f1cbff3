/*
 * Moves the member bottom view to each animated value as its absolute Y, so the driving animator
 * must produce Float values.
 */
package com.telvorix.family.activity;

import android.animation.ValueAnimator;

class TranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FamilyActivity activity;

    TranslateUpdateListener(FamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float y = (Float) animation.getAnimatedValue();
        activity.memberButtomView.setY(y);
    }
}
