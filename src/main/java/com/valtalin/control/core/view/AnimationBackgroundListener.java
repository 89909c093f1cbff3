/*
 * Sets owner.backgroundView to a fixed drawable resource each time the animation repeats; start
 * and end do nothing.
 */
package com.valtalin.control.core.view;

import android.view.animation.Animation;

class AnimationBackgroundListener implements Animation.AnimationListener {

    final int resId;
    final AirConditionerView owner;

    AnimationBackgroundListener(AirConditionerView owner, int resId) {
        this.owner = owner;
        this.resId = resId;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    /**
     * The swap happens only on repeat, so an animation that never repeats leaves the background
     * unchanged.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
        owner.backgroundView.setBackgroundResource(resId);
    }

}
