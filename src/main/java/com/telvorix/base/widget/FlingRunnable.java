/*
 * Animates a fling of a zoomable image by driving its matrix translation from a scroller. The
 * constructor sets FLING, reads the current translation and limits the scroll range. An axis
 * larger than the view may slide until its edge meets the view edge, while a smaller axis stays
 * fixed. Each run() applies one step and reposts itself until the scroller finishes. cancel()
 * stops it and resets the state to NONE.
 */
package com.telvorix.base.widget;

import android.graphics.Matrix;

class FlingRunnable implements Runnable {

	final TouchImageView imageView;

	FlingScroller scroller;
	int lastX, lastY;

	FlingRunnable(TouchImageView imageView, int velocityX, int velocityY) {
		this.imageView = imageView;
		imageView.setState(ImageState.FLING);
		scroller = new FlingScroller(imageView, imageView.context);
		imageView.matrix.getValues(imageView.matrixValues);
		int startX = (int) imageView.matrixValues[Matrix.MTRANS_X];
		int startY = (int) imageView.matrixValues[Matrix.MTRANS_Y];
		int minX, maxX, minY, maxY;

		if (imageView.getImageWidth() > imageView.viewWidth) {
			// Example: an image 1200 wide in a 1000-wide view gives minX -200 and maxX 0, so the
			// translation stays within [-200, 0].
			minX = imageView.viewWidth - (int) imageView.getImageWidth();
			maxX = 0;
		} else {
			minX = maxX = startX;
		}

		if (imageView.getImageHeight() > imageView.viewHeight) {
			minY = imageView.viewHeight - (int) imageView.getImageHeight();
			maxY = 0;
		} else {
			minY = maxY = startY;
		}

		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY,
				maxY);
		lastX = startX;
		lastY = startY;
	}

	public void cancel() {
		if (scroller != null) {
			imageView.setState(ImageState.NONE);
			scroller.forceFinished(true);
		}
	}

	@Override
	public void run() {

		// 通知外部图片变化信息
		if (imageView.actionCallback != null) {
			imageView.actionCallback.onAction();
		}

		if (scroller.isFinished()) {
			scroller = null;
			return;
		}

		if (scroller.computeScrollOffset()) {
			int newX = scroller.getCurrX();
			int newY = scroller.getCurrY();
			// The scroller reports absolute positions, so only the step since the previous frame
			// is posted to the matrix.
			int transX = newX - lastX;
			int transY = newY - lastY;
			lastX = newX;
			lastY = newY;
			imageView.matrix.postTranslate(transX, transY);
			imageView.fixTranslation();
			imageView.setImageMatrix(imageView.matrix);
			TouchImageView.postOnAnimation(imageView, this);
		}
	}
}
