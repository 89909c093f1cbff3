/*
 * Touch handler for a TouchImageView that feeds every event to the scale and gesture detectors,
 * then handles one-finger drag itself. A down cancels any fling and enters DRAG, each move pans
 * the matrix by the adjusted finger delta, and an up returns to NONE. Zoom states skip this part.
 * After every event the matrix is applied, the user's touch listener and the action callback run,
 * and the event is always consumed.
 */
package com.telvorix.base.widget;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {

	final TouchImageView view;
	private PointF lastTouch;

	TouchListener(TouchImageView view) {
		this.view = view;
		lastTouch = new PointF();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// The detectors run first, so a pinch start sets ZOOM before the switch below and that
		// event is not treated as a drag.
		view.scaleDetector.onTouchEvent(event);
		view.gestureDetector.onTouchEvent(event);
		PointF current = new PointF(event.getX(), event.getY());

		if (view.state == ImageState.NONE || view.state == ImageState.DRAG || view.state == ImageState.FLING) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastTouch.set(current);
				if (view.flingRunnable != null) {
					view.flingRunnable.cancel();
				}
				view.setState(ImageState.DRAG);
				break;
			case MotionEvent.ACTION_MOVE:
				if (view.state == ImageState.DRAG) { // 可进行拖动
					float deltaX = current.x - lastTouch.x;
					float deltaY = current.y - lastTouch.y;
					float fixTransX = view.fixDragTranslation(deltaX, view.viewWidth,view.getImageWidth());
					float fixTransY = view.fixDragTranslation(deltaY, view.viewHeight,view.getImageHeight());
					view.matrix.postTranslate(fixTransX, fixTransY); // “缩放”平移矩阵同步移动
					view.fixTranslation();
					// The last point is updated after the move, so each delta is measured from the
					// previous event.
					lastTouch.set(current.x, current.y);
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				view.setState(ImageState.NONE);
				break;
			}
		}

		view.setImageMatrix(view.matrix); // 改变图片显示的matrix信息
		// 调用外部用户设置的监听器
		if (view.userTouchListener != null) {
			view.userTouchListener.onTouch(v, event);
		}
		// 通知外部图片变化信息
		if (view.actionCallback != null) {
			view.actionCallback.onAction();
		}
		return true;
	}

}
