/*
 * A touch or setRange sets progress, and invalidate triggers onDraw, which places the thumb from
 * it. The thumb centre's track runs from thumbRadius to width minus thumbRadius. onTouchEvent maps
 * x onto that track and onDraw maps progress back onto it. Down and move go to onProgressChanged,
 * and up or cancel goes to onProgressFinished.
 */
package com.telvorix.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal strip in one colour with a round thumb. Dragging the thumb reports the position as
 * a fraction of the strip (0 to 1) while it moves and once more when the finger is lifted.
 */
public class HorizontalStripSeekBar extends View {

	private float max = 100f;
	private float min = 0f;
	/**
	 * Thumb position as a fraction of the strip.
	 */
	private float progress = 0f;
	private int stripColor = 0xFFFFC107;
	private SeekBarListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF strip = new RectF();
	private final float thumbRadius;
	private final float stripHeight;

	public HorizontalStripSeekBar(Context context) {
		this(context, null);
	}

	public HorizontalStripSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Sizes are in dp converted to pixels; at density 2 the thumb radius is 24 px and the
		// strip 16 px tall.
		thumbRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				getResources().getDisplayMetrics());
		stripHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
				getResources().getDisplayMetrics());
	}

	/**
	 * The range takes the maximum first, then the minimum, then the current value, which places
	 * the thumb.
	 */
	public void setRange(float max, float min, float value) {
		this.max = max;
		this.min = min;
		// Example: setRange(30, 16, 23) gives (23 - 16) / 14 = 0.5. Values outside the range clamp
		// to 0 or 1, and max equal to min gives 0 instead of dividing by zero.
		progress = max == min ? 0f : Math.max(0f, Math.min(1f, (value - min) / (max - min)));
		invalidate();
	}

	public void setStripColor(int color) {
		stripColor = color;
		invalidate();
	}

	public int getStripColor() {
		return stripColor;
	}

	public void setScheduleChangeListener(SeekBarListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height asks for the thumb diameter, rounded (radius 24 px gives 48), and resolveSize
		// lets the parent's spec cap or override it.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (thumbRadius * 2 + 0.5f), heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float usable = getWidth() - thumbRadius * 2;
		// A view no wider than the thumb has no track, so the touch is not consumed and progress
		// stays unchanged.
		if (usable <= 0) {
			return false;
		}
		// This runs for every action, so the up or cancel position is what onProgressFinished
		// gets. Example: width 248 and radius 24 give usable 200, so x = 124 gives 0.5.
		progress = Math.max(0f, Math.min(1f, (event.getX() - thumbRadius) / usable));
		invalidate();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// This stops a scrolling parent from taking the drag. Falling through also reports the
			// touch-down position.
			getParent().requestDisallowInterceptTouchEvent(true);
			// fall through
		case MotionEvent.ACTION_MOVE:
			if (listener != null) {
				listener.onProgressChanged(this, progress);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			getParent().requestDisallowInterceptTouchEvent(false);
			if (listener != null) {
				listener.onProgressFinished(this, progress);
			}
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centreY = getHeight() / 2f;
		strip.set(thumbRadius, centreY - stripHeight / 2, getWidth() - thumbRadius,
				centreY + stripHeight / 2);
		paint.setColor(stripColor);
		canvas.drawRoundRect(strip, stripHeight / 2, stripHeight / 2, paint);
		float thumbX = thumbRadius + (getWidth() - thumbRadius * 2) * progress;
		paint.setColor(0xFFFFFFFF);
		canvas.drawCircle(thumbX, centreY, thumbRadius, paint);
		paint.setColor(0xFF9E9E9E);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(thumbX, centreY, thumbRadius, paint);
		// The paint is shared across draws, so the fill style is restored before the next strip is
		// drawn.
		paint.setStyle(Paint.Style.FILL);
	}
}
