package com.telvorix.base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A marker (slideBitmap) that sits under a row of weighted buttons and slides to the one shown.
 * The weights are those of the row above (ButtonGroupView.getChildWeight), so the marker lines up
 * with the middle of each button.
 */
public class UnForwardProgressBar extends View {

	private static final long SLIDE_DURATION = 200;

	protected Context context;
	protected Bitmap slideBitmap;
	/**
	 * The marker's centre as a fraction of the width, set by ProgressUpdateListener while it
	 * slides.
	 */
	float animatedProgress = -1f;
	private List<Float> weights = new ArrayList<Float>();
	private int shownNumber = 0;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ValueAnimator animator;

	public UnForwardProgressBar(Context context) {
		this(context, null);
	}

	public UnForwardProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UnForwardProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	public void setSlideBitmap(int resId) {
		slideBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		requestLayout();
		invalidate();
	}

	/**
	 * The weights of the buttons, in order; numbers of any kind.
	 */
	public void setWeights(List weightList) {
		weights = new ArrayList<Float>();
		if (weightList != null) {
			for (Object weight : weightList) {
				weights.add(((Number) weight).floatValue());
			}
		}
		animatedProgress = centreOf(shownNumber);
		invalidate();
	}

	/**
	 * Slides the marker under the button at index.
	 */
	public void setShowNumber(int index) {
		shownNumber = index;
		float target = centreOf(index);
		if (animator != null) {
			animator.cancel();
		}
		float from = animatedProgress < 0 ? target : animatedProgress;
		animator = ValueAnimator.ofFloat(from, target);
		animator.setDuration(SLIDE_DURATION);
		animator.addUpdateListener(new ProgressUpdateListener(this));
		animator.start();
	}

	private float centreOf(int index) {
		float total = 0f;
		for (float weight : weights) {
			total += weight;
		}
		if (total <= 0f || index < 0 || index >= weights.size()) {
			return -1f;
		}
		float before = 0f;
		for (int i = 0; i < index; i++) {
			before += weights.get(i);
		}
		return (before + weights.get(index) / 2f) / total;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = slideBitmap == null ? 0 : slideBitmap.getHeight();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (slideBitmap != null && animatedProgress >= 0f) {
			float left = getWidth() * animatedProgress - slideBitmap.getWidth() / 2f;
			canvas.drawBitmap(slideBitmap, left, getHeight() - slideBitmap.getHeight(), paint);
		}
	}
}
