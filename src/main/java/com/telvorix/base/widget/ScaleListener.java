/*
 * Turns pinch gestures into zoom on a TouchImageView. Begin sets ZOOM, and each scale step zooms
 * around the gesture focus and notifies the action callback. End returns to NONE; if the zoom is
 * outside the allowed range, it animates back to the nearest limit around the view centre.
 */
package com.telvorix.base.widget;

import android.view.ScaleGestureDetector;

class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    final TouchImageView view;
    
    ScaleListener(TouchImageView view) {
        this.view = view;
    }
    
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        float x = detector.getFocusX();
        float y = detector.getFocusY();
        TouchImageView.applyZoom(view, scaleFactor, x, y, true);
        
        //通知外部图片变化信息
        if (view.actionCallback != null) {
        	view.actionCallback.onAction();
        }
        
        return true;
    }
    
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        view.setState(ImageState.ZOOM);
        return true;
    }
    
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        super.onScaleEnd(detector);
        view.setState(ImageState.NONE);
        boolean animateToZoomBoundary = false;
        float targetZoom = view.currentZoom;
        // Example: with minZoom 1 and maxZoom 3, a pinch ending at 3.4 animates back to 3, while
        // one ending at 2.0 stays with no animation.
        if (view.currentZoom > view.maxZoom) {
            targetZoom = view.maxZoom;
            animateToZoomBoundary = true;
        } else if (view.currentZoom < view.minZoom) {
            targetZoom = view.minZoom;
            animateToZoomBoundary = true;
        }
        
        if (animateToZoomBoundary) {
        	ZoomAnimator zooAnimator = new ZoomAnimator(view, targetZoom, view.viewWidth / 2, view.viewHeight / 2, true);
        	TouchImageView.postOnAnimation(view, zooAnimator);
        }
    }
}
