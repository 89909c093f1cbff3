// Stand-in for the Baidu map SDK's MapView: a FrameLayout with no map tiles (a plain background
// with a grid) whose BaiduMap shows markers and the info window as plain ImageViews. They sit in
// one overlay layer, the view's only child. Dragging pans the map; a tap that hits no marker goes
// to the map's OnMapClickListener with the point under it; tapping a marker goes to its
// OnMarkerClickListener, tapping the info window to the window's listener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class MapView extends FrameLayout {

	private final BaiduMap map;
	private final OverlayLayer layer;
	private final Paint gridPaint = new Paint();
	private final int touchSlop;
	private ImageView infoWindowView;
	private float downX, downY, lastX, lastY;
	private boolean dragging;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
		gridPaint.setColor(Color.rgb(0xDD, 0xD8, 0xCE));
		gridPaint.setStrokeWidth(1f);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		map = new BaiduMap(this);
		layer = new OverlayLayer(context);
		addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	/** Drops the overlay views (their pictures may be recycled after this). */
	public void onDestroy() {
		removeOverlayViews();
	}

	void relayoutOverlays() {
		layer.requestLayout();
		invalidate();
	}

	void addMarkerView(final Marker marker) {
		ImageView image = new ImageView(getContext());
		image.setImageBitmap(marker.icon.getBitmap(getContext()));
		image.setClickable(true);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (map.markerClickListener != null) {
					map.markerClickListener.onMarkerClick(marker);
				}
			}
		});
		layer.addView(image, new Pin(marker.position, 0));
		if (infoWindowView != null) {
			infoWindowView.bringToFront();
		}
	}

	void showInfoWindowView(final InfoWindow window) {
		if (infoWindowView != null) {
			layer.removeView(infoWindowView);
			infoWindowView = null;
		}
		if (window == null) {
			return;
		}
		ImageView image = new ImageView(getContext());
		image.setImageBitmap(window.bitmap == null ? null : window.bitmap.getBitmap(getContext()));
		image.setClickable(true);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (window.listener != null) {
					window.listener.onInfoWindowClick();
				}
			}
		});
		infoWindowView = image;
		layer.addView(image, new Pin(window.position, window.yOffset));
	}

	void removeOverlayViews() {
		layer.removeAllViews();
		infoWindowView = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// grid lines on the 256-pixel tile boundaries, so panning shows
		int w = getWidth();
		int h = getHeight();
		double[] c = map.centreInWorld();
		float startX = (float) (((w / 2.0D - c[0]) % 256 + 256) % 256);
		float startY = (float) (((h / 2.0D - c[1]) % 256 + 256) % 256);
		for (float x = startX; x < w; x += 256) {
			canvas.drawLine(x, 0, x, h, gridPaint);
		}
		for (float y = startY; y < h; y += 256) {
			canvas.drawLine(0, y, w, y, gridPaint);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = lastY = ev.getY();
			dragging = false;
			return false;
		case MotionEvent.ACTION_MOVE:
			if (Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop) {
				dragging = true;
				lastX = ev.getX();
				lastY = ev.getY();
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = lastY = ev.getY();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				map.panBy(ev.getX() - lastX, ev.getY() - lastY, getWidth(), getHeight());
				lastX = ev.getX();
				lastY = ev.getY();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (!dragging) {
				performClick();
				if (map.mapClickListener != null) {
					map.mapClickListener.onMapClick(map.fromScreen(ev.getX(), ev.getY(), getWidth(), getHeight()));
				}
			}
			dragging = false;
			return true;
		default:
			dragging = false;
			return true;
		}
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	/** Layout parameters of an overlay view: the point it marks and its vertical offset. */
	private static final class Pin extends FrameLayout.LayoutParams {
		final com.baidu.mapapi.model.LatLng position;
		final int yOffset;

		Pin(com.baidu.mapapi.model.LatLng position, int yOffset) {
			super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			this.position = position;
			this.yOffset = yOffset;
		}
	}

	/** Places each overlay view with its bottom centre on its point (plus its offset). */
	private final class OverlayLayer extends FrameLayout {
		OverlayLayer(Context context) {
			super(context);
		}

		@Override
		protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
			int width = right - left;
			int height = bottom - top;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (!(child.getLayoutParams() instanceof Pin)) {
					continue;
				}
				Pin pin = (Pin) child.getLayoutParams();
				Point p = map.toScreen(pin.position, width, height);
				int w = child.getMeasuredWidth();
				int h = child.getMeasuredHeight();
				int l = p.x - w / 2;
				int t = p.y - h + pin.yOffset;
				child.layout(l, t, l + w, t + h);
			}
		}
	}
}
