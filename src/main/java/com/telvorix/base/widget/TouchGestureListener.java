/*
 * Maps gesture detector callbacks on a TouchImageView to image actions. A double tap animates the
 * zoom to the other limit, and a fling cancels any running fling and starts a new FlingRunnable. A
 * long press becomes a long click. A single tap goes to the user's double-tap listener if set,
 * otherwise to a click.
 */
package com.telvorix.base.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {

	final TouchImageView view;
	
	TouchGestureListener(TouchImageView view) {
		this.view = view;
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		boolean consumed = false;

		if (view.doubleTapListener != null) {
			consumed = view.doubleTapListener.onDoubleTap(e);
		}

		// The animation runs only when no other gesture is active. At exactly min zoom it goes to
		// max; at any other zoom it goes back to min, e.g. 1.5 with limits 1 and 3 goes to 1.
		if (view.state == ImageState.NONE) {
			float targetZoom = (view.currentZoom == view.minZoom) ? view.maxZoom : view.minZoom;
			ZoomAnimator doubleTap = new ZoomAnimator(view,targetZoom, e.getX(), e.getY(), false);
			TouchImageView.postOnAnimation(view,doubleTap);
			consumed = true;
		}

		return consumed;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {

		if (view.doubleTapListener != null) {
			return view.doubleTapListener.onDoubleTapEvent(e);
		}
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (view.flingRunnable != null) {
			view.flingRunnable.cancel(); // 停止上次滑动
		}

		view.flingRunnable = new FlingRunnable(view, (int) velocityX,(int) velocityY); // 开始新的滑动
		TouchImageView.postOnAnimation(view, view.flingRunnable);
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		view.performLongClick();
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {

		if (view.doubleTapListener != null) {
			return view.doubleTapListener.onSingleTapConfirmed(e);
		} else {
			return view.performClick();
		}

	}
	
}
