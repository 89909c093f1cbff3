/*
 * Runs staggered entrance animations over a view tree. animate() first fills the screen-size
 * cache, then animateGroup walks the tree depth-first and hands each non-group view, in visit
 * order, to animateByType with a start delay that grows by staggerStep for each view.
 * animateByType picks one of seven builders; each builder hides the view with alpha 0 and then
 * starts an ObjectAnimator or AnimatorSet of the shared duration that brings it back. Group views
 * themselves are never animated, only their leaves, and itemIndex is the only state that changes
 * between leaves.
 */
package com.telvorix.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class AnimationHelper {
    /**
     * Counts the leaf views animated so far and sets each leaf's start delay. Nothing resets it,
     * so a second animate() call on the same helper continues the count and its delays start
     * higher.
     */
    private int itemIndex = 0;
    /**
     * Milliseconds added to the start delay for each leaf: leaf n, counted from 0, starts after
     * 100 * n ms.
     */
    private int staggerStep = 100;
    /**
     * Length in ms of every animator or animator set built below.
     */
    private int duration = 300;

    /**
     * 逐对象，递归的执行动画
     */
    private void animateGroup(View view, int maxViewLevel, AnimationType animationType) {
        // 检查视图容器
        if (view instanceof ViewGroup) {
            ViewGroup v = (ViewGroup) view;

            // HORIZON_CROSS is resolved one level down: child 0 slides in from the left, child 1
            // from the right, and so on. Each child's subtree then keeps that child's single
            // direction, because the resolved type no longer matches HORIZON_CROSS. Children are
            // visited in index order, so earlier children get shorter delays, and an empty group
            // adds no delay step.
            if (animationType == AnimationType.HORIZON_CROSS) {
                for (int i = 0; i < v.getChildCount(); i++) {
                    animateGroup(v.getChildAt(i), maxViewLevel + 1, (i % 2 == 0) ? AnimationType.HORIZION_LEFT : AnimationType.HORIZION_RIGHT);
                }
            } else {
                for (int i = 0; i < v.getChildCount(); i++) {
                    animateGroup(v.getChildAt(i), maxViewLevel + 1, animationType);
                }
            }


        } else {
            // 执行对每个元素的动画
            animateByType(view, staggerStep * itemIndex, animationType);
            // The counter is incremented after the delay is computed, so the first leaf starts
            // with no delay.
            itemIndex++;
        }
    }

    /**
     * 执行从左方滑入的动画
     */
    private void slideInFromLeft(View view, long delay) {
        // Alpha is set to 0 before the delayed set starts so that the view stays hidden while its
        // delay runs; the alpha animator then brings it back to 1.
        view.setAlpha(0);

        // Starts one full screen width to the left, as ScreenUtils reads it (cached after the first
        // read, which animate() does).
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(view, "translationX", -ScreenUtils.getScreenSize(view.getContext())[0], 0);
        // Linear interpolation applies to the slide only; the alpha animator keeps the default
        // interpolator.
        slideAnimator.setInterpolator(new LinearInterpolator());
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);

        // 组合X轴方向和alpha动画
        AnimatorSet set = new AnimatorSet();
        // setDuration on the set overrides each child's own duration, so both children run for 300
        // ms.
        set.setDuration(duration);
        // For example, the fourth leaf gets a delay of 300, so it starts 300 ms after animate()
        // and finishes at 600 ms.
        set.setStartDelay(delay);
        set.playTogether(slideAnimator, alphaAnimator);

        set.start();
    }

    /**
     * 执行动画
     */
    private void animateByType(View v, long delay, AnimationType animationType) {
        // Only the seven per-view types have a case. HORIZON_CROSS has none, so a leaf passed that
        // type directly, as when animate() is called on a single non-group view, is left as it is
        // while itemIndex still advances.
        switch (animationType) {
            case ROTATE: {
                rotateIn(v, delay);
                break;
            }
            case ALPHA: {
                fadeIn(v, delay);
                break;
            }
            case HORIZION_LEFT: {
                slideInFromLeft(v, delay);
                break;
            }
            case HORIZION_RIGHT: {
                slideInFromRight(v, delay);
                break;
            }
            case SCALE: {
                scaleIn(v, delay);
                break;
            }
            case FLIP_HORIZON: {
                flipInHorizontal(v, delay);
                break;
            }
            case FLIP_VERTICAL: {
                flipInVertical(v, delay);
                break;
            }
        }
    }

    /**
     * 执行从右侧滑入动画
     */
    private void slideInFromRight(View view, long delay) {
        view.setAlpha(0);

        // Mirrors slideInFromLeft, starting one cached screen width to the right instead.
        ObjectAnimator slideAnimator = ObjectAnimator
                .ofFloat(view, "translationX", ScreenUtils.getScreenSize(view.getContext())[0], 0);
        slideAnimator.setInterpolator(new LinearInterpolator());

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view,
                "alpha", 0, 1);

        AnimatorSet set = new AnimatorSet();
        set.setStartDelay(delay);
        set.setDuration(duration);
        set.playTogether(slideAnimator, alphaAnimator);

        set.start();
    }

    /**
     * 执行透明度渐入动画
     */
    private void fadeIn(View view, long delay) {
        // A single animator, so its own duration and linear interpolator apply directly.
        view.setAlpha(0);

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0,
                1);

        animator.setStartDelay(delay);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * 执行组合式地旋转收缩缩放透明度渐入动画效果
     */
    private void rotateIn(View view, long delay) {
        view.setAlpha(0);

        // The view turns a full 360 degrees while it grows from zero size and fades in, all over
        // the same duration.
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator rotateAnimator = ObjectAnimator
                .ofFloat(view, "rotation", 0, 360);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view,
                "scaleX", 0, 1);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view,
                "scaleY", 0, 1);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view,
                "alpha", 0, 1);
        // The scale accelerates: with factor 1, the scale at half time is 0.5 squared, which is
        // 0.25. Rotation and alpha keep the default interpolator.
        scaleXAnimator.setInterpolator(new AccelerateInterpolator(1));
        scaleYAnimator.setInterpolator(new AccelerateInterpolator(1));
        set.setDuration(duration);
        set.playTogether(rotateAnimator, scaleXAnimator, scaleYAnimator,
                alphaAnimator);
        set.setStartDelay(delay);
        set.start();
    }

    /**
     * 执行缩放式地收缩和透明度渐入的动画效果
     */
    private void scaleIn(View view, long delay) {
        view.setAlpha(0);

        // Like rotateIn without the rotation, and with the default interpolator on the scale.
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view,
                "scaleX", 0, 1);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view,
                "scaleY", 0, 1);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view,
                "alpha", 0, 1);

        set.setDuration(duration);
        set.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator);
        set.setStartDelay(delay);
        set.start();
    }

    /**
     * 执行竖向翻转动画，并伴随透明度渐入
     */
    private void flipInVertical(View view, long delay) {
        view.setAlpha(0);

        AnimatorSet set = new AnimatorSet();
        // rotationX starting at -180 turns the view over its horizontal axis, so it begins upside
        // down and facing away.
        ObjectAnimator flipAnimator = ObjectAnimator.ofFloat(view,
                "rotationX", -180, 0);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view,
                "alpha", 0, 1);
        set.setDuration(duration);
        set.playTogether(flipAnimator, alphaAnimator);
        set.setStartDelay(delay);
        set.start();
    }

    /**
     * 执行横向翻转动画，并伴随透明度渐入
     */
    private void flipInHorizontal(View view, long delay) {
        view.setAlpha(0);

        AnimatorSet set = new AnimatorSet();
        // Despite its name, this animator rotates about the vertical axis rather than sliding.
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(view,
                "rotationY", -180, 0);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view,
                "alpha", 0, 1);
        set.setDuration(duration);
        set.playTogether(slideAnimator, alphaAnimator);
        set.setStartDelay(delay);

        set.start();
    }

    /**
     * Entry point. itemIndex is not reset here, so delays continue from any earlier call on the
     * same helper.
     */
    public void animate(View view, AnimationType animationType) {
        // Reads the screen size first; both slide animations take the width from ScreenUtils.
        ScreenUtils.getScreenSize(view.getContext());

        animateGroup(view, 0, animationType);
    }
}
