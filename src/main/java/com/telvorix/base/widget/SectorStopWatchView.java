/*
 * View that currently paints only its background drawable: onDraw draws the background again onto
 * the canvas after the default drawing, and every constructor prepares a white anti-aliased Paint
 * and its font metrics.
 */
package com.telvorix.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SectorStopWatchView extends View {
	private Paint paint;
	private Paint.FontMetrics fontMetrics;

	public SectorStopWatchView(Context context) {
		this(context, null);
	}

	public SectorStopWatchView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SectorStopWatchView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaint(context);
	}

	/**
	 * The four-argument View constructor exists only from API 21, so older platforms must use the
	 * other constructors.
	 */
	@SuppressLint("NewApi")
	public SectorStopWatchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initPaint(context);
	}

	private void initPaint(Context context) {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		fontMetrics = paint.getFontMetrics();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getBackground() != null) {
			getBackground().draw(canvas);
		}
	}
}
