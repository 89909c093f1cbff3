/*
 * Rotates a view about the Y axis from fromDegrees to toDegrees around the pivot (centerX,
 * centerY) while moving it along Z by depthZ. With reverse set it recedes from 0 to depthZ;
 * otherwise it comes forward from depthZ to 0. A static helper builds a matching half-second
 * fade-in that keeps its end state.
 */
package com.telvorix.base.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 实现3D旋转动画，默认绕y轴旋转
 * 增加配套的渐现动画
 */

public class Rotate3dAnimation extends Animation {

	private final float fromDegrees;
	private final float toDegrees;
	private final float centerX;
	private final float centerY;
	private final float depthZ;
	private final boolean reverse;
	private Camera camera;

	public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX,
			float centerY, float depthZ, boolean reverse) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.depthZ = depthZ;
		this.reverse = reverse;
	}

	public static AlphaAnimation createFadeInAnimation(){
		AlphaAnimation ani = new AlphaAnimation(0f, 1f);
		ani.setDuration(500l);
		ani.setFillAfter(true);
		return ani;
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final float fromDegrees = this.fromDegrees;
		// Linear interpolation; for example, 0 to 90 degrees at interpolatedTime 0.5 gives 45.
		float degrees = fromDegrees
				+ ((toDegrees - fromDegrees) * interpolatedTime);

		float centerX = this.centerX;
		float centerY = this.centerY;
		Camera camera = this.camera;

		final Matrix matrix = t.getMatrix();
		// Saving and restoring keeps this frame's translate and rotate from carrying over into the
		// next frame.
		camera.save();
		if (reverse) {
			camera.translate(0.0f, 0.0f, (depthZ * interpolatedTime));
		} else {
			camera.translate(0.0f, 0.0f, (depthZ * (1.0f - interpolatedTime)));
		}
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// Moves the pivot to the origin before the camera transform and back afterwards, so the
		// rotation turns around the given centre and not the view's top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The camera is created here, so applyTransformation relies on initialize having run
		// first.
		camera = new Camera();
	}

}
