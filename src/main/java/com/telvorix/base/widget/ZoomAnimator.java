/*
 * Animates a TouchImageView's zoom to a target scale over 500 ms while sliding the focus point
 * toward the view centre. The constructor sets ANIMATE_ZOOM, maps the touch focus to bitmap
 * coordinates and records where that point currently sits on screen. Each run() eases time, zooms
 * to the interpolated scale, re-translates the focus onto its interpolated screen position and
 * applies the matrix. It then notifies the action callback and reposts itself until done, when it
 * sets NONE.
 */
package com.telvorix.base.widget;

import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;

class ZoomAnimator implements Runnable {

    private final static float ZOOM_DURATION = 500f;
    
    final TouchImageView imageView;
    
    private AccelerateDecelerateInterpolator interpolator;
    private long startTime;
    private float startScale, targetScale;
    private float focusX, focusY;
    private PointF startPoint;
    private PointF endPoint;
    private boolean stretchToBounds;

    ZoomAnimator(TouchImageView imageView, float targetZoom, float focusX, float focusY, boolean stretchToBounds) {
        this.imageView = imageView;
        interpolator = new AccelerateDecelerateInterpolator();
        
        imageView.setState(ImageState.ANIMATE_ZOOM);
        startTime = System.currentTimeMillis();
        startScale = imageView.currentZoom;
        targetScale = targetZoom;
        this.stretchToBounds = stretchToBounds;
        PointF coordinate = TouchImageView.mapFocusPoint(imageView, focusX, focusY, false);
        this.focusX = coordinate.x;
        this.focusY = coordinate.y;
        startPoint = imageView.bitmapToViewPoint(this.focusX, this.focusY);
        endPoint = new PointF(imageView.viewWidth / 2, imageView.viewHeight / 2);
    }

    private float elapsedFraction() {
        // Elapsed time is capped at 1 so the last frame lands exactly on the target scale and
        // position.
        float t = Math.min(1f, (System.currentTimeMillis() - startTime) / ZOOM_DURATION);
        return interpolator.getInterpolation(t);
    }

    private void translateToFocus(float t) {
        float targetX = startPoint.x + t * (endPoint.x - startPoint.x);
        float targetY = startPoint.y + t * (endPoint.y - startPoint.y);
        PointF currentFocus = imageView.bitmapToViewPoint(focusX, focusY);
        imageView.matrix.postTranslate(targetX - currentFocus.x, targetY - currentFocus.y);
    }

    private double interpolateScale(float t) {
        // Returns the factor from the current zoom to the interpolated one: start 1, target 3 and
        // t 0.5 give 2, so at a current zoom of 1.5 the factor is 2 / 1.5 ≈ 1.33.
        double currentScale = startScale + t * (targetScale - startScale);
        double deltaScale = currentScale / imageView.currentZoom;
        return deltaScale;
    }

    @Override
    public void run() {
        float t = elapsedFraction();
        double scale = interpolateScale(t);
        TouchImageView.applyZoom(imageView, scale, focusX, focusY, stretchToBounds);
        // Translation follows the zoom because zooming around the focus alone would leave the
        // focus at its old screen spot.
        translateToFocus(t);
        imageView.fixScaleTranslation();
        imageView.setImageMatrix(imageView.matrix);
        
        //通知外部图片变化信息
        if (imageView.actionCallback != null) {
        	imageView.actionCallback.onAction();
        }
        if (t < 1f) {
            TouchImageView.postOnAnimation(imageView, this);
        } else {
            imageView.setState(ImageState.NONE);
        }
    }
}
