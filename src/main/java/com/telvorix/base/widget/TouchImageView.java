package com.telvorix.base.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * An ImageView that can be zoomed with two fingers or a double tap, dragged and flung. At zoom 1
 * the image fits the view, centred. The helpers beside it (TouchListener, ScaleListener,
 * TouchGestureListener, ZoomAnimator, FlingRunnable) work on its matrix and state.
 */
public class TouchImageView extends ImageView {

	/**
	 * While pinching, the zoom may pass its limits by this much; ScaleListener animates it back.
	 */
	private static final float SUPER_MIN_MULTIPLIER = 0.75f;
	private static final float SUPER_MAX_MULTIPLIER = 1.25f;

	Context context;
	Matrix matrix = new Matrix();
	float[] matrixValues = new float[9];
	ImageState state = ImageState.NONE;

	float currentZoom = 1f;
	float minZoom = 1f;
	float maxZoom = 3f;

	int viewWidth, viewHeight;
	/**
	 * The image's size on screen at zoom 1.
	 */
	private float matchViewWidth, matchViewHeight;

	ScaleGestureDetector scaleDetector;
	GestureDetector gestureDetector;
	FlingRunnable flingRunnable;
	GestureDetector.OnDoubleTapListener doubleTapListener;
	View.OnTouchListener userTouchListener;
	ActionCallback actionCallback;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		super.setClickable(true);
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
		gestureDetector = new GestureDetector(context, new TouchGestureListener(this));
		setScaleType(ScaleType.MATRIX);
		setImageMatrix(matrix);
		super.setOnTouchListener(new TouchListener(this));
	}

	/**
	 * The listener gets every touch after the view has handled it.
	 */
	@Override
	public void setOnTouchListener(View.OnTouchListener listener) {
		userTouchListener = listener;
	}

	public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
		doubleTapListener = listener;
	}

	public void setActionCallback(ActionCallback callback) {
		actionCallback = callback;
	}

	public void setMaxZoom(float maxZoom) {
		this.maxZoom = maxZoom;
	}

	public float getCurrentZoom() {
		return currentZoom;
	}

	void setState(ImageState state) {
		this.state = state;
	}

	float getImageWidth() {
		return matchViewWidth * currentZoom;
	}

	float getImageHeight() {
		return matchViewHeight * currentZoom;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImageToView();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		fitImageToView();
	}

	/**
	 * Back to zoom 1: the whole image in the view, centred.
	 */
	private void fitImageToView() {
		Drawable drawable = getDrawable();
		if (drawable == null || drawable.getIntrinsicWidth() <= 0
				|| drawable.getIntrinsicHeight() <= 0 || viewWidth == 0 || viewHeight == 0) {
			return;
		}
		float drawableWidth = drawable.getIntrinsicWidth();
		float drawableHeight = drawable.getIntrinsicHeight();
		float scale = Math.min(viewWidth / drawableWidth, viewHeight / drawableHeight);
		matchViewWidth = drawableWidth * scale;
		matchViewHeight = drawableHeight * scale;
		currentZoom = 1f;
		matrix.setScale(scale, scale);
		matrix.postTranslate((viewWidth - matchViewWidth) / 2, (viewHeight - matchViewHeight) / 2);
		setImageMatrix(matrix);
	}

	/**
	 * Scales by deltaScale around the focus point, keeping the zoom within its limits (a little
	 * beyond them when stretchToBounds is set).
	 */
	static void applyZoom(TouchImageView view, double deltaScale, float focusX, float focusY,
			boolean stretchToBounds) {
		float lowerScale = view.minZoom;
		float upperScale = view.maxZoom;
		if (stretchToBounds) {
			lowerScale = SUPER_MIN_MULTIPLIER * view.minZoom;
			upperScale = SUPER_MAX_MULTIPLIER * view.maxZoom;
		}
		float originalZoom = view.currentZoom;
		view.currentZoom *= deltaScale;
		if (view.currentZoom > upperScale) {
			view.currentZoom = upperScale;
			deltaScale = upperScale / originalZoom;
		} else if (view.currentZoom < lowerScale) {
			view.currentZoom = lowerScale;
			deltaScale = lowerScale / originalZoom;
		}
		view.matrix.postScale((float) deltaScale, (float) deltaScale, focusX, focusY);
		view.fixScaleTranslation();
	}

	/**
	 * A point of the view in the image's own pixels; clipped to the image when clipToBitmap is
	 * set.
	 */
	static PointF mapFocusPoint(TouchImageView view, float x, float y, boolean clipToBitmap) {
		view.matrix.getValues(view.matrixValues);
		Drawable drawable = view.getDrawable();
		float originalWidth = drawable == null ? 0 : drawable.getIntrinsicWidth();
		float originalHeight = drawable == null ? 0 : drawable.getIntrinsicHeight();
		float transX = view.matrixValues[Matrix.MTRANS_X];
		float transY = view.matrixValues[Matrix.MTRANS_Y];
		float finalX = view.getImageWidth() == 0 ? 0
				: ((x - transX) * originalWidth) / view.getImageWidth();
		float finalY = view.getImageHeight() == 0 ? 0
				: ((y - transY) * originalHeight) / view.getImageHeight();
		if (clipToBitmap) {
			finalX = Math.min(Math.max(finalX, 0), originalWidth);
			finalY = Math.min(Math.max(finalY, 0), originalHeight);
		}
		return new PointF(finalX, finalY);
	}

	/**
	 * A point in the image's own pixels as a point of the view.
	 */
	PointF bitmapToViewPoint(float bitmapX, float bitmapY) {
		matrix.getValues(matrixValues);
		Drawable drawable = getDrawable();
		float originalWidth = drawable == null ? 0 : drawable.getIntrinsicWidth();
		float originalHeight = drawable == null ? 0 : drawable.getIntrinsicHeight();
		float px = originalWidth == 0 ? 0 : bitmapX / originalWidth;
		float py = originalHeight == 0 ? 0 : bitmapY / originalHeight;
		float finalX = matrixValues[Matrix.MTRANS_X] + getImageWidth() * px;
		float finalY = matrixValues[Matrix.MTRANS_Y] + getImageHeight() * py;
		return new PointF(finalX, finalY);
	}

	/**
	 * Keeps the image from leaving the view: a larger image covers the view, a smaller one stays
	 * inside it.
	 */
	void fixTranslation() {
		matrix.getValues(matrixValues);
		float fixTransX = fixTrans(matrixValues[Matrix.MTRANS_X], viewWidth, getImageWidth());
		float fixTransY = fixTrans(matrixValues[Matrix.MTRANS_Y], viewHeight, getImageHeight());
		if (fixTransX != 0 || fixTransY != 0) {
			matrix.postTranslate(fixTransX, fixTransY);
		}
	}

	/**
	 * As fixTranslation, and an image smaller than the view along an axis is centred on it.
	 */
	void fixScaleTranslation() {
		fixTranslation();
		matrix.getValues(matrixValues);
		if (getImageWidth() < viewWidth) {
			matrixValues[Matrix.MTRANS_X] = (viewWidth - getImageWidth()) / 2;
		}
		if (getImageHeight() < viewHeight) {
			matrixValues[Matrix.MTRANS_Y] = (viewHeight - getImageHeight()) / 2;
		}
		matrix.setValues(matrixValues);
	}

	private float fixTrans(float trans, float viewSize, float contentSize) {
		float minTrans, maxTrans;
		if (contentSize <= viewSize) {
			minTrans = 0;
			maxTrans = viewSize - contentSize;
		} else {
			minTrans = viewSize - contentSize;
			maxTrans = 0;
		}
		if (trans < minTrans) {
			return -trans + minTrans;
		}
		if (trans > maxTrans) {
			return -trans + maxTrans;
		}
		return 0;
	}

	/**
	 * A drag moves the image only along an axis where it is larger than the view.
	 */
	float fixDragTranslation(float delta, float viewSize, float contentSize) {
		if (contentSize <= viewSize) {
			return 0;
		}
		return delta;
	}

	static void postOnAnimation(View view, Runnable runnable) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.postOnAnimation(runnable);
		} else {
			view.postDelayed(runnable, 1000 / 60);
		}
	}
}
