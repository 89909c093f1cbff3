package com.telvorix.base.widget;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Moves the slider on every frame. Settles the switch state on the frame whose value equals
 * targetX or on the final frame of the animation.
 */
class SlideAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final SlideSwitchView slideView;

    SlideAnimatorListener(SlideSwitchView sv) {
        slideView = sv;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float animVal = (Float) animation.getAnimatedValue();

        slideView.setSlidePosition(animVal);
        // Settles when a frame reports exactly targetX or when the animation reaches its end.
        if (animVal.floatValue() == slideView.targetX || animation.getAnimatedFraction() >= 1f) {
            if (slideView.toggled) {
                slideView.setSlidePosition(slideView.onPosition[0]);
                slideView.slideImage.setImageResource(slideView.offImage);
            } else {
                slideView.setSlidePosition(slideView.offPosition[0]);
                slideView.slideImage.setImageResource(slideView.onImage);
            }

            // Message text and colour use index 1 when toggled and 0 otherwise.
            slideView.messageView.setVisibility(View.VISIBLE);

            if (slideView.toggled) {
                slideView.messageView.setText(slideView.texts[1]);
                slideView.messageView.setTextColor(slideView.colors[1]);
            } else {
                slideView.messageView.setText(slideView.texts[0]);
                slideView.messageView.setTextColor(slideView.colors[0]);
            }

            // The listener fires only during an animation that really flips checked. A repeat move
            // to the same side stays silent because checked is synced right after.
            if (slideView.slideResultListener != null && slideView.animating && slideView.checked != slideView.toggled) {
                slideView.slideResultListener.onToggled(slideView.toggled);
            }
            slideView.checked = slideView.toggled;
            slideView.animating = false;
        }
    }
}
