/*
 * Draws the syncing animation onto its own surface from a background thread. init decodes the
 * movie and sets the initial scale. start marks the view running and starts a draw thread if the
 * surface is valid; otherwise surfaceCreated starts one later. The thread draws a frame, sleeps 30
 * ms and repeats until stop clears running or surfaceDestroyed clears drawThread. Surface
 * callbacks are also passed on to an optional SurfaceLifeCycle.
 */
package com.valtalin.hkvisionsurverillance.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.io.InputStream;

import com.bratelio.vanke.sunan.mobile.R;

/**
 * 使用surfaceview实现监控界面使用的实时视频加载圈
 *
 */
public class LoadingSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	private SurfaceHolder holder;
	private Paint paint;
	private Movie movie;
	private long startTime;
	private float scaleX;
	private float scaleY;
	// surface生命周期监听器
	private SurfaceLifeCycle lifeCycle;
	/**
	 * These fields are shared between the UI thread and the draw thread, hence volatile. running
	 * is the on/off switch, and drawThread names the one thread allowed to keep drawing.
	 */
	private volatile boolean running = false;
	private volatile Thread drawThread;

	public LoadingSurfaceView(Context context) {
		super(context);
		init(context);
	}

	public LoadingSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoadingSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * An interrupt is only logged, so the draw loop keeps going.
	 */
	private void sleep(int time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化画笔和加载动画
	 */
	private void init(Context context) {
		holder = this.getHolder();
		holder.addCallback(this);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		// Scale factors are set here from the movie and surface frame sizes, updated when the
		// surface changes, and applied to every frame.
		InputStream is = context.getResources().openRawResource(R.raw.syncing);
		movie = Movie.decodeStream(is);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		int swidth = movie.width();
		int sheight = movie.height();
		int dwidth = holder.getSurfaceFrame().width();
		int dheight = holder.getSurfaceFrame().height();
		scaleX = dwidth / (float) swidth;
		scaleY = dheight / (float) sheight;
	}

	/**
	 * 绘制帧
	 */
	public void drawFrame() {
		// lockCanvas returns null when no surface is available, and the frame is then skipped.
		Canvas canvas = holder.lockCanvas();
		if (canvas != null) {
			canvas.save();
			canvas.scale(scaleX, scaleY);
			long curTime = android.os.SystemClock.uptimeMillis();
			// The first drawn frame fixes the clock start. For example, with a 1000 ms movie, a
			// frame drawn 2350 ms later shows the movie at 350 ms, so the animation loops.
			if (startTime == 0) {
				startTime = curTime;
			}
			if (movie != null) {
				int durTime = movie.duration();
				int relTime = (int) ((curTime - startTime) % durTime);
				movie.setTime(relTime);
				movie.draw(canvas, 0, 0);
			}
			// Restoring drops the scale set above, so it does not stack from frame to frame.
			canvas.restore();
			holder.unlockCanvasAndPost(canvas);
		}
	}

	public void start() {
		running = true;
		if (holder != null && holder.getSurface().isValid()) {
			drawThread = new Thread(this);
			drawThread.start();
		}
	}

	public void stop() {
		running = false;
	}

	public SurfaceLifeCycle getSurfaceViewLifeCycle() {
		return lifeCycle;
	}

	@Override
	public void run() {
		// Checking drawThread lets surfaceDestroyed end this thread by clearing the field; a
		// thread started later by surfaceCreated takes over as the one that draws.
		while (running && drawThread == Thread.currentThread()) {
			drawFrame();
			sleep(30);
		}
	}

	public void setSurfaceViewLifeCycle(SurfaceLifeCycle lifeCycle) {
		this.lifeCycle = lifeCycle;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Stretches the movie to the new size on each axis separately. For example, a 100 by 100
		// movie on a 300 by 150 surface gets scales of 3 and 1.5.
		scaleX = width / (float) movie.width();
		scaleY = height / (float) movie.height();
		if (lifeCycle != null) {
			lifeCycle.onSurfaceChanged(holder, format, width, height);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Resumes drawing on the new surface, but only if start was called and stop was not.
		if (running && holder != null && holder.getSurface().isValid()) {
			drawThread = new Thread(this);
			drawThread.start();
		}
		if (lifeCycle != null) {
			lifeCycle.onSurfaceCreated(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the field makes the draw loop end at its next check.
		drawThread = null;
		if (lifeCycle != null) {
			lifeCycle.onSurfaceDestroyed(holder);
		}

	}
}
