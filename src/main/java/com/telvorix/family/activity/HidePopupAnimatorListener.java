/*
 * Hides the member bottom view once its animation ends normally; start, repeat and cancel are
 * ignored, so a cancelled animation leaves the view visible.
 */
package com.telvorix.family.activity;

import android.animation.Animator;
import android.view.View;

class HidePopupAnimatorListener implements Animator.AnimatorListener {
    final FamilyActivity activity;

    HidePopupAnimatorListener(FamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.memberButtomView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
