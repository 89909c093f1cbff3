/*
 * On each animation frame, sets the target view's background to the start colour plus a share of
 * each channel's delta, where the share is the animated value divided by 500.
 */
package com.valtalin.weather.color;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;

final class RgbUpdateListener implements
		ValueAnimator.AnimatorUpdateListener {
	final float[] startRgb;
	final float[] deltaRgb;
	final View targetView;
	final float[] targetRgb;

	RgbUpdateListener(float[] startRgb, float[] deltaRgb,
			View targetView, float[] targetRgb) {
		this.startRgb = startRgb;
		this.deltaRgb = deltaRgb;
		this.targetView = targetView;
		this.targetRgb = targetRgb;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		Float value = (Float) valueAnimator.getAnimatedValue();
		float dt = value.floatValue() - 0.0F;
		float[] currColor = new float[3];
		for (int i = 0; i < currColor.length; i++) {
			// With a start of 0, a delta of 200 and a value of 250, the channel is 0 + 250/500 ×
			// 200 = 100.
			currColor[i] = (this.startRgb[i] + dt / 500.0F * deltaRgb[i]);
		}
		this.targetView.setBackgroundColor(Color.rgb(
				(int) currColor[0], (int) currColor[1],
				(int) currColor[2]));
		// Snaps to the exact target once the value reaches 500, because truncating the floats
		// could leave a channel short.
		if (dt >= 500.0F)
			this.targetView.setBackgroundColor(Color.rgb(
					(int) this.targetRgb[0], (int) this.targetRgb[1],
					(int) this.targetRgb[2]));
	}
}
