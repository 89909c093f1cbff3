/*
 * Plays an animation decoded from a raw resource onto a SurfaceHolder, drawing a frame about every
 * 50 ms on its own thread while running is true. Scale factors come from the surface frame size at
 * construction, so later size changes are not picked up. Each frame fills the background colour,
 * scales, and sets the animation time to elapsed uptime modulo its duration.
 */
package com.valtalin.surveillance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;

import com.bratelio.vanke.sunan.mobile.R;

import java.io.IOException;
import java.io.InputStream;

public class SyncAnimationThread extends Thread {
	private SurfaceHolder holder=null;
	private Canvas canvas=null;
	private Paint paint=null;
	private Movie movie;
	private float scaleX, scaleY;
	private boolean running = false;
  private Long startTime=0L;
  private static SyncAnimationThread instance=null;
  private static final int backgroundColor = Color.rgb(26 , 64 , 93);
  private Context context;

	public SyncAnimationThread(SurfaceHolder holder,Context context)
	{
		this.holder=holder;
		this.context = context;
		paint=new Paint();
		paint.setAntiAlias(true);
		InputStream inputStream=context.getResources().openRawResource(R.raw.syncing);  
		movie = Movie.decodeStream(inputStream);
		try {
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		int movieHeight = movie.height(); // 获得动画的高  
		int movieWidth = movie.width();// 获得动画的宽
		int canvasHeight = holder.getSurfaceFrame().height();
		int canvasWidth = holder.getSurfaceFrame().width();
		// The scale is not uniform, so the animation is stretched to fill: 360x200 on a 1080x600
		// surface gives 3.0 for both, while on 1080x800 scaleY becomes 4.0.
		scaleX = (float) canvasWidth / (float) movieWidth;
		scaleY = (float) canvasHeight / (float) movieHeight;
	}

	public void drawFrame()
	{
		try {
			canvas = holder.lockCanvas();
				if (canvas != null) {
					canvas.save();
					canvas.drawColor(backgroundColor);
					canvas.scale(scaleX, scaleY);
					long now=SystemClock.uptimeMillis();				
			    if (startTime == 0){
			    	startTime = now;
			    }
			    int duration=0, relTime=0;
			    if (movie != null) {	    
			    	duration = movie.duration();
			    	// Example: with a duration of 1200 ms and 2500 ms elapsed, the time is set to
			    	// 100, so the animation loops.
			    	relTime = (int)((now-startTime) % duration);
			    	movie.setTime(relTime);
			    	movie.draw(canvas, 0, 0);
			    }
			    canvas.restore();
				}
			 
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			holder.unlockCanvasAndPost(canvas);
		}
	}
	
	public void setRunning(boolean running){
		this.running = running;
	}
	
	public void startAnimation(){
		if (!running){
			// running is set before start so that run's loop condition holds when the thread
			// begins.
			this.running = true;
			this.start();
		} else {
			this.stop();
			this.start();
		}
	}
	
	public void stopAnimation(){
		// Interrupting cuts a current 50 ms sleep short; run catches that, and the loop exits once
		// it sees running false.
		this.interrupt();
		this.running = false;
	}
	
	public boolean isRunning(){
		return running;
	}
	
	@Override
	public void run(){
		while (running) {
			try {
				drawFrame();
				sleep(50);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	
		Log.e("load", "exit...");
		running = false;
	}

}
