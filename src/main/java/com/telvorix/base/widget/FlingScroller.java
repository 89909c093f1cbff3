/*
 * Wraps a fling animation so callers work with one object whichever platform class backs it. The
 * constructor picks the backing class once from the SDK level, and each method checks useScroller
 * to forward the call to the matching field. A fling is started with fling, then
 * computeScrollOffset is called once per frame and getCurrX and getCurrY are read while it returns
 * true.
 */
package com.telvorix.base.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.OverScroller;
import android.widget.Scroller;

/**
 * Uses Scroller below API 9 and OverScroller from 9 on, so callers use one API. Only one of the
 * two fields is ever non-null.
 */
@TargetApi(9)
class FlingScroller {

	final TouchImageView imageView;
	/**
	 * Set only in the constructor, so every later call goes to the same backing object.
	 */
	boolean useScroller;
	Scroller scroller;
	OverScroller overScroller;
	
	public FlingScroller(TouchImageView imageView, Context context) {
		this.imageView = imageView;
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD) {
			useScroller = true;
			scroller = new Scroller(context);
		} else {
			useScroller = false;
			overScroller = new OverScroller(context);
		}
	}
	
	public void fling(int startX, int startY, int veloX, int veloY, int minX, int maxX, int minY, int maxY) {
		// The bounds clamp the translation, as computed by FlingRunnable.
		if (useScroller) {
			scroller.fling(startX, startY, veloX, veloY, minX, maxX, minY, maxY);
		} else {
			overScroller.fling(startX, startY, veloX, veloY, minX, maxX, minY, maxY);
		}
	}
	
	/**
	 * Passing true stops the animation where it is, without jumping to the final position.
	 */
	public void forceFinished(boolean finish) {
		if (useScroller) {
			scroller.forceFinished(finish);
		} else {
			overScroller.forceFinished(finish);
		}
	}
	
	public boolean isFinished() {
		if (useScroller) {
			return scroller.isFinished();
		} else {
			return overScroller.isFinished();
		}
	}
	
	/**
	 * Moves the stored position to the current time. It returns false once the fling has ended, so
	 * getCurrX and getCurrY only change after this call.
	 */
	public boolean computeScrollOffset() {
		if (useScroller) {
			return scroller.computeScrollOffset();
		} else {
			return overScroller.computeScrollOffset();
		}
	}
	
	public int getCurrX() {
		if (useScroller) {
			return scroller.getCurrX();
		} else {
			return overScroller.getCurrX();
		}
	}
	
	public int getCurrY() {
		if (useScroller) {
			return scroller.getCurrY();
		} else {
			return overScroller.getCurrY();
		}
	}
}
