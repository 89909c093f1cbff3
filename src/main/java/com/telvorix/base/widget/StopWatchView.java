/*
 * Draws a dial: a background bitmap centred in the view, with three pointer bitmaps rotated about
 * the background's centre for a current value and for a lower and an upper bound. Setters clamp
 * each value to minValue..maxValue, keep the lower bound at or below the upper, then invalidate so
 * onDraw repaints. Pointer images can be swapped by resource id or Bitmap, and by default the
 * upper bound reuses the lower bound's image.
 */
package com.telvorix.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bratelio.vanke.sunan.mobile.R;

public class StopWatchView extends View {
	protected Bitmap bgBitmap;
	protected Bitmap smallBitmap;
	protected Bitmap bigBitmap;
	protected Bitmap currentBitmap;

	private Paint paint;
	/**
	 * The dial sweeps 180 degrees from startAngle to endAngle across minValue..maxValue, so with
	 * the defaults each unit turns about 7.83 degrees.
	 */
	protected float startAngle = -90;
	protected float endAngle = 90;
	protected float minValue = 9;
	protected float maxValue = 32;
	protected float smallValue = 9;
	protected float bigValue = 32;
	protected float currentValue = 18;

	public StopWatchView(Context context) {
		super(context);
		init(context);
	}

	public StopWatchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public StopWatchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@SuppressLint("NewApi")
	public StopWatchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	private void init(Context context) {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		loadBitmaps();

	}

	/**
	 * Runs from init during construction, so an override in a subclass executes before that
	 * subclass's own fields are initialised.
	 */
	protected void loadBitmaps() {
		bgBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.nest_control_state_closebg);
		currentBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.nest_control_scale1);
		smallBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.nest_control_scale2);
		// Both bounds start with the same image until setBigValueBitmap gives the upper bound its
		// own.
		bigBitmap = smallBitmap;
	}

	public float getBigValue() {
		return bigValue;
	}

	public float getCurrentValue() {
		return currentValue;
	}

	public float getSmallValue() {
		return smallValue;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (null != bgBitmap) {
			canvas.save();
			float w = this.getWidth();
			float h = this.getHeight();
			float bgW = bgBitmap.getWidth();
			float bgH = bgBitmap.getHeight();
			// After this shift the background's top-left is the origin, so centerX and centerY
			// reduce to bgW/2 and bgH/2, the background's centre.
			canvas.translate((w - bgW) / 2, (h - bgH) / 2);
			float centerX = w / 2 - (w - bgW) / 2;
			float centerY = h / 2 - (h - bgH) / 2;

			canvas.drawBitmap(bgBitmap, 0, 0, paint);
			// Degrees per unit value, with rotation measured from the midpoint of the range, so an
			// unrotated pointer image marks the middle value. With the defaults the midpoint is
			// 20.5, and currentValue 18 gives (18 - 20.5) * 180/23, about -19.6 degrees, while 9
			// and 32 give -90 and +90.
			float angle = (endAngle - startAngle) / (maxValue - minValue);

			// Each pointer is drawn centred on the background and rotated inside its own
			// save/restore so rotations do not add up; the upper bound is drawn last and sits on
			// top.
			if (null != currentBitmap) {
				canvas.save();
				canvas.rotate(angle * (currentValue - (maxValue + minValue) / 2), centerX, centerY);
				canvas.drawBitmap(currentBitmap, (bgW - currentBitmap.getWidth()) / 2, (bgH - currentBitmap.getHeight()) / 2,
						paint);
				canvas.restore();
			}

			if (null != smallBitmap) {
				canvas.save();
				canvas.rotate(angle * (smallValue - (maxValue + minValue) / 2), centerX, centerY);
				canvas.drawBitmap(smallBitmap, (bgW - smallBitmap.getWidth()) / 2, (bgH - smallBitmap.getHeight()) / 2, paint);
				canvas.restore();
			}

			if (null != bigBitmap) {
				canvas.save();
				canvas.rotate(angle * (bigValue - (maxValue + minValue) / 2), centerX, centerY);
				canvas.drawBitmap(bigBitmap, (bgW - bigBitmap.getWidth()) / 2, (bgH - bigBitmap.getHeight()) / 2, paint);
				canvas.restore();
			}

			canvas.restore();
		}
	}

	public void setBg(int resId) {
		bgBitmap = BitmapFactory.decodeResource(getResources(), resId);
		invalidate();
	}

	/**
	 * Keeps smallValue at or below bigValue: an in-range value under the lower bound drags the
	 * lower bound down with it, and a value under minValue sets both to minValue. NaN fails every
	 * comparison, so the value stays unchanged.
	 */
	public void setBigValue(float value) {
		if (value <= maxValue && value >= minValue) {
			bigValue = value;
			if (bigValue < smallValue) {
				smallValue = value;
			}
		} else if (value > maxValue) {
			bigValue = maxValue;
		} else if (value < minValue) {
			bigValue = minValue;
			smallValue = minValue;
		}
		invalidate();
	}

	public void setBigValueBitmap(int resId) {
		bigBitmap = BitmapFactory.decodeResource(getResources(), resId);
		invalidate();
	}

	public void setBigValueBitmap(Bitmap bitmap) {
		bigBitmap = bitmap;
		invalidate();
	}

	/**
	 * Out-of-range values are clamped; with the defaults 40 becomes 32 and 3 becomes 9.
	 */
	public void setCurrentValue(float value) {
		if (value <= maxValue && value >= minValue) {
			currentValue = value;
		} else if (value > maxValue) {
			currentValue = maxValue;
		} else if (value < minValue) {
			currentValue = minValue;
		}
		invalidate();
	}

	public void setCurrentValueBitmap(int resId) {
		currentBitmap = BitmapFactory.decodeResource(getResources(), resId);
		invalidate();
	}

	public void setCurrentValueBitmap(Bitmap bitmap) {
		currentBitmap = bitmap;
		invalidate();
	}

	/**
	 * Mirror of setBigValue: an in-range value above the upper bound pushes the upper bound up,
	 * and a value over maxValue sets both to maxValue.
	 */
	public void setSmallValue(float value) {
		if (value <= maxValue && value >= minValue) {
			smallValue = value;
			if (smallValue > bigValue) {
				bigValue = value;
			}
		} else if (value > maxValue) {
			smallValue = maxValue;
			bigValue = maxValue;
		} else if (value < minValue) {
			smallValue = minValue;
		}
		invalidate();
	}

	public void setSmallValueBitmap(int resId) {
		smallBitmap = BitmapFactory.decodeResource(getResources(), resId);
		invalidate();
	}

	public void setSmallValueBitmap(Bitmap bitmap) {
		smallBitmap = bitmap;
		invalidate();
	}

}
