/*
 * Animates a view's background colour in one of two ways: an ObjectAnimator on its backgroundColor
 * property, or a stepped RGB blend driven by RgbUpdateListener. transitionColors splits two packed
 * ints with toRgbArray and passes them to animateRgb, which starts no animation when all three
 * channel deltas are zero.
 */
package com.valtalin.weather.color;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

@SuppressLint("NewApi")
public class ColorTransition {
	/**
	 * 转换颜色
	 */
	public static void transitionColors(int startColor, int endColor,
			View target) {
		// Alpha bits are dropped here, so only the RGB channels change during the transition.
		float[] startRgb = toRgbArray(startColor);
		float[] endRgb = toRgbArray(endColor);
		animateRgb(startRgb, endRgb, target);
	}
	/**
	 * 动画背景
	 */
	@SuppressWarnings("deprecation")
	public static void animateBackground(int endColor, View target) {
		// The cast needs the background to be a ColorDrawable or null.
		ColorDrawable colorDrawable = (ColorDrawable) target.getBackground();
		int srcColor = colorDrawable != null ? colorDrawable.getColor() : 255;
		// ArgbEvaluator blends the two packed ints channel by channel over the three seconds.
		ObjectAnimator anim = ObjectAnimator.ofInt(target, "backgroundColor",
				new int[] { srcColor, endColor });
		anim.setDuration(3000L);
		anim.setEvaluator(new ArgbEvaluator());
		anim.start();
	}
	/**
	 * 动画全局颜色
	 */
	public static void animateRgb(final float[] startRgb,
			final float[] endRgb, final View target) {
		float[] deltaRgb = new float[3];
		int steadyCount = 0;
		for (int i = 0; i < deltaRgb.length; i++) {
			deltaRgb[i] = (endRgb[i] - startRgb[i]);
			if (deltaRgb[i] == 0.0F) {
				steadyCount++;
			}
		}
		if (steadyCount != 3) {
			ValueAnimator animator = ObjectAnimator.ofFloat(new float[] { 0.0F,
					500.0F });
			animator.setInterpolator(new AccelerateDecelerateInterpolator());
			animator.setDuration(1000L);
			animator.addUpdateListener(new RgbUpdateListener(startRgb,
					deltaRgb, target, endRgb));
			animator.start();
		}
	}
	/**
	 * 转换RGB数组颜色
	 */
	public static float[] toRgbArray(int color) {
		// For 0xFF3366CC this yields 51, 102 and 204; the alpha byte is ignored.
		int r = color >> 16 & 0xFF;
		int g = color >> 8 & 0xFF;
		int b = color >> 0 & 0xFF;
		return new float[] { r, g, b };
	}
}
