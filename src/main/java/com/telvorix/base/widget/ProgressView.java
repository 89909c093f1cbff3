/*
 * Circular progress widget: while idle it draws an optional bitmap stacked above a line of text,
 * centred as one block, and once startTimer launches a ProgressThread it draws a ring and a pie
 * wedge whose sweep is currentTime over totalTime. onMeasure sizes the view, places the circle
 * through layoutCircle and flags needsLayout, and onDraw then runs layoutContent lazily. The text,
 * colour, size, padding and bitmap setters set the same flag. currentTime goes through
 * synchronized accessors, and handler is bound to the main looper.
 */
package com.telvorix.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/***************************************************
 *         a widget show progressed time usage;
**************************************************/
@SuppressLint("HandlerLeak")
public class ProgressView extends View {
	protected Context context;
	private RectF arcRect;
	float centerX;
	float centerY;
	ViewVisibilityListener clickListener;
	private float currentTime;
	/**
	 * Vertical gap in pixels between bitmap and text; the AT_MOST height in onMeasure adds it even
	 * when only one of them is present.
	 */
	private int drawPadding = 10;

	private int measuredHeight;
	private int measuredWidth;
	private Bitmap topBitmap;
	private int color = Color.parseColor("#1E7DFB");
	private float radius;
	protected boolean running = false;
	private String text;
	private int[] textPosition;
	private int textColor = color;
	private int textSize = 25;
	float totalTime;
	private ProgressThread timer;
	private float timeMillis = 2000;
	protected boolean needsLayout = true;
	private RectF bitmapRect;
	protected static final int STATE_IDLE = 0;
	protected static final int STATE_RUNNING = 1;

	protected Paint paint;
	

	private void initView(Context context) {
		this.context = context;
		setClickable(true);

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	}

	private void layoutCircle() {
		centerX = measuredWidth * .5f;
		centerY = measuredHeight * .5f;
		// Radius is 30% of the shorter side, so the circle fits either orientation; e.g. 200 by
		// 100 gives centre (100, 50) and radius 30.
		radius = measuredWidth > measuredHeight ? measuredHeight * 0.3f : measuredWidth * 0.3f;

		// arcRect bounds the progress wedge drawn in onDraw and matches the outer circle.
		arcRect = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
	}

	protected void layoutContent() {
		// Relies on centerX and centerY from layoutCircle, so the positions are only meaningful
		// after onMeasure has run.
		needsLayout = false;

		int bitmapHeight = 0;
		int bitmapWidth = 0;
		if (topBitmap != null) {
			bitmapWidth = topBitmap.getWidth();
			bitmapHeight = topBitmap.getHeight();
		}
		int textHeight = 0;
		int textWidth = 0;
		Paint.FontMetrics fontMetrics = null;
		if (text != null) {

			paint.setTextSize(textSize);
			paint.setColor(textColor);

			textWidth = (int) paint.measureText(text);

			fontMetrics = paint.getFontMetrics();

			textHeight = (int) (fontMetrics.bottom - fontMetrics.top);

		}
		int contentHeight = textHeight + bitmapHeight;

		if (topBitmap != null && text != null) {

			// Padding is added only when both bitmap and text exist; e.g. bitmap 40 high, text 30
			// high and padding 10 give contentHeight 80.
			contentHeight += drawPadding;

		}

		if (topBitmap != null) {
			float left = centerX - bitmapWidth / 2;
			// The bitmap top sits half the block height above the centre, using integer division;
			// with centerY 50 and contentHeight 80 it spans 10 to 50.
			float top = centerY - contentHeight / 2;
			float right = centerX + (bitmapWidth / 2);
			float bottom = (centerY - contentHeight / 2) + (bitmapHeight);
			bitmapRect = new RectF(left, top, right, bottom);

		}

		if (text != null) {
			textPosition = new int[2];
			textPosition[0] = (int) (centerX - textWidth / 2);

			// The baseline is raised by fontMetrics.bottom so the text's descent ends at the
			// block's bottom edge, 90 in the example above.
			textPosition[1] = (int) (centerY + contentHeight / 2 - fontMetrics.bottom);
		}

	}

	/**
	 *  start the widget timer;
	 */
	public void startTimer() {

		// A non-positive duration skips the timer and, if a listener is set, sends message 0 to
		// handler at once.
		if (timeMillis <= 0) {
			if (clickListener != null) {
				handler.sendEmptyMessage(0);
			}

		} else if (!running) {

			// running stops a second ProgressThread from starting while it is set, and it switches
			// onDraw to the progress ring.
			running = true;
			timer = new ProgressThread(this);
			timer.start();

		}
	}

	/**
	 * Bound to the main looper, so its messages are handled on the UI thread whichever thread
	 * sends them.
	 */
	Handler handler = new ProgressHandler(this, Looper.getMainLooper());

	public ProgressView(Context context) {
		this(context, null);
	}

	public ProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView(context);
	}

	/**
	 * Synchronized with setCurrentTime, so a value written on another thread is seen by onDraw.
	 */
	public synchronized float getCurrentTime() {
		return currentTime;
	}

	public ViewVisibilityListener getOnStartClickListener() {
		return clickListener;
	}

	public float getTime() {
		return timeMillis;
	}

	/**
	 *  when doing widget counting, draw angle;
	 */
	@Override
	public void onDraw(Canvas canvas) {

		if (running) {
			// An outer disc in color under a white disc at 85% radius forms a ring, and the wedge
			// is then drawn over both.
			paint.setColor(color);
			canvas.drawCircle(centerX, centerY, radius, paint);
			paint.setColor(Color.WHITE);
			canvas.drawCircle(centerX, centerY, radius * 0.85f, paint);

			paint.setColor(color);
			// The sweep starts at 12 o'clock (-90 degrees) and grows clockwise; currentTime 500 of
			// totalTime 2000 sweeps 90 degrees.
			canvas.drawArc(arcRect, -90, 360 * getCurrentTime() / totalTime, true, paint);

		} else {
			// Content positions are recomputed only when a setter or a measure has flagged a change.
			if (needsLayout) {
				layoutContent();
			}

			if (topBitmap != null) {

				canvas.drawBitmap(topBitmap, null, bitmapRect, paint);
			}

			if (text != null) {
				paint.setTextSize(textSize);
				paint.setColor(textColor);

				canvas.drawText(text, textPosition[0], textPosition[1], paint);
			}

		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

		switch (widthSpecMode) {
		case MeasureSpec.AT_MOST:

		{

			// AT_MOST width is the padding plus the wider of text and bitmap, capped at the
			// offered size; e.g. padding 20, text 120, bitmap 80 and limit 100 give 100.
			measuredWidth = getPaddingLeft() + getPaddingRight();
			int textWidth = 0;
			if (text != null) {
				paint.setTextSize(textSize);
				paint.setColor(textColor);

				textWidth = (int) paint.measureText(text);

			}
			int bitmapWidth = 0;
			if (topBitmap != null) {
				bitmapWidth = topBitmap.getWidth();
			}
			if (textWidth > bitmapWidth) {

				measuredWidth += textWidth;
			} else {

				measuredWidth += bitmapWidth;
			}
			measuredWidth = Math.min(measuredWidth, widthSpecSize);

		}

			break;
		case MeasureSpec.UNSPECIFIED:

			measuredWidth = widthSpecSize;
			break;
		case MeasureSpec.EXACTLY:

			measuredWidth = widthSpecSize;
			break;

		}

		switch (heightSpecMode) {
		case MeasureSpec.AT_MOST: {
			measuredHeight = getPaddingTop() + getPaddingBottom();

			int textHeight = 0;
			if (text != null) {

				paint.setTextSize(textSize);
				paint.setColor(textColor);

				Paint.FontMetrics fontMetrics = paint.getFontMetrics();

				textHeight = (int) (fontMetrics.bottom - fontMetrics.top);

			}
			int bitmapHeight = 0;
			if (topBitmap != null) {
				bitmapHeight = topBitmap.getHeight();
			}

			// Height stacks bitmap, text and drawPadding on top of the vertical padding, then is
			// capped at the offered size.
			measuredHeight += bitmapHeight + textHeight + drawPadding;
			measuredHeight = Math.min(measuredHeight, heightSpecSize);

		}

			break;
		case MeasureSpec.UNSPECIFIED:
			measuredHeight = heightSpecSize;
			break;
		case MeasureSpec.EXACTLY:
			measuredHeight = heightSpecSize;
			break;

		}
		setMeasuredDimension(measuredWidth, measuredHeight);

		// The circle depends on the measured size and layoutContent depends on the circle centre,
		// so content is laid out again on the next draw after every measure.
		layoutCircle();
		needsLayout = true;
	}

	public void setClickListener(ViewVisibilityListener function) {
		this.clickListener = function;
	}

	public synchronized void setCurrentTime(float time) {
		currentTime = time;
	}

	public void setDrawPadding(int drawPadding) {
		this.drawPadding = drawPadding;
		needsLayout = true;
	}

	public void setText(String text) {
		this.text = text;
		needsLayout = true;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		needsLayout = true;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;

		needsLayout = true;
	}

	/**
	 * Non-positive values are ignored, leaving the previous duration (2000 by default).
	 */
	public void setTime(float timeMillis) {
		if (timeMillis > 0) {
			this.timeMillis = timeMillis;
		}

	}

	public void setTopBitmap(int bitmapResource) {

		// Resource ids of zero or below clear the bitmap; any other id is decoded from the view's
		// resources.
		if (bitmapResource <= 0) {
			topBitmap = null;
		} else {

			topBitmap = BitmapFactory.decodeResource(context.getResources(), bitmapResource);
		}

		needsLayout = true;
	}

	public void setTopBitmap(Bitmap bitmap) {
		this.topBitmap = bitmap;

		needsLayout = true;
	}

}
