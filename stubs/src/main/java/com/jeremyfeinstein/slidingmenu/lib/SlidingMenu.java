// Stand-in for the SlidingMenu library's SlidingMenu: a small working side menu. A FrameLayout
// that holds the content (above) and the menu (behind, as wide as the view less the behind
// offset, on the left or the right). showMenu slides the content aside to reveal the menu,
// showContent slides it back, toggle switches; isMenuShowing tells the state at once, and the
// OnOpenedListener / OnClosedListener are called when the slide ends. attachToActivity moves the
// activity's content view into it. Touch: with the menu showing, a tap on the content closes it;
// with it closed, a drag from the content's edge (margin mode) or anywhere (full-screen mode)
// opens it. The menu is dimmed by the fade degree while it is partly covered.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int SLIDING_WINDOW = 0;
	public static final int SLIDING_CONTENT = 1;
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	public interface OnOpenedListener {
		void onOpened();
	}

	public interface OnClosedListener {
		void onClosed();
	}

	private static final int SLIDE_MILLIS = 250;

	private final FrameLayout behind;
	private final FrameLayout above;
	private final Paint fadePaint = new Paint();
	private final int touchSlop;

	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int marginThreshold;
	private int behindOffset;
	private float fadeDegree;
	private OnOpenedListener openedListener;
	private OnClosedListener closedListener;

	private boolean menuShowing;
	/** 0 = content covers the menu, 1 = menu fully shown. */
	private float openFraction;
	private ValueAnimator animator;

	private float downX, downY, dragStartFraction;
	private boolean dragging, tracking;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		marginThreshold = (int) (48 * context.getResources().getDisplayMetrics().density);
		fadePaint.setColor(Color.BLACK);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		TypedArray a = context.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
		above.setBackground(a.getDrawable(0));
		a.recycle();
		behind.setVisibility(View.INVISIBLE);
		addView(behind, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** LEFT (0) or RIGHT (1): the side the menu is on. */
	public void setMode(int mode) {
		if (mode != LEFT && mode != RIGHT) {
			throw new IllegalStateException("SlidingMenu mode must be LEFT or RIGHT");
		}
		this.mode = mode;
		requestLayout();
	}

	/** TOUCHMODE_MARGIN (0), TOUCHMODE_FULLSCREEN (1) or TOUCHMODE_NONE (2). */
	public void setTouchModeAbove(int touchMode) {
		this.touchModeAbove = touchMode;
	}

	/** Width in pixels of the content's edge from which a drag opens the menu (margin mode). */
	public void setTouchmodeMarginThreshold(int threshold) {
		this.marginThreshold = threshold;
	}

	/** How much of the content stays in view when the menu shows, from a dimension resource. */
	public void setBehindOffsetRes(int resId) {
		this.behindOffset = getContext().getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	/** How dark (0 to 1) the covered menu is drawn. */
	public void setFadeDegree(float degree) {
		if (degree < 0 || degree > 1) {
			throw new IllegalStateException("The BehindFadeDegree must be between 0.0f and 1.0f");
		}
		this.fadeDegree = degree;
		invalidate();
	}

	public void setMenu(View menu) {
		behind.removeAllViews();
		behind.addView(menu, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		this.openedListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		this.closedListener = listener;
	}

	/**
	 * Puts this menu in the activity: SLIDING_CONTENT (1) takes the content view (the child of
	 * android.R.id.content), SLIDING_WINDOW (0) the decor view's child, and holds it as content.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		if (getParent() != null) {
			throw new IllegalStateException("This SlidingMenu appears to already be attached");
		}
		ViewGroup parent;
		if (slideStyle == SLIDING_WINDOW) {
			parent = (ViewGroup) activity.getWindow().getDecorView();
		} else {
			parent = (ViewGroup) activity.findViewById(android.R.id.content);
		}
		View content = parent.getChildCount() > 0 ? parent.getChildAt(0) : null;
		if (content != null) {
			parent.removeView(content);
		}
		parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		above.removeAllViews();
		if (content != null) {
			above.addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	public void showMenu() {
		slideTo(true);
	}

	public void showContent() {
		slideTo(false);
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	private void slideTo(final boolean open) {
		float target = open ? 1f : 0f;
		boolean running = animator != null && animator.isRunning();
		if (menuShowing == open && !running && openFraction == target) {
			return;
		}
		menuShowing = open;
		if (animator != null) {
			animator.removeAllListeners();
			animator.cancel();
			animator = null;
		}
		if (getWidth() == 0 || !isAttachedToWindow()) {
			setOpenFraction(target);
			notifySlideEnd(open);
			return;
		}
		animator = ValueAnimator.ofFloat(openFraction, target);
		animator.setDuration(SLIDE_MILLIS);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setOpenFraction((Float) animation.getAnimatedValue());
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				animator = null;
				setOpenFraction(open ? 1f : 0f);
				notifySlideEnd(open);
			}
		});
		animator.start();
	}

	private void notifySlideEnd(boolean open) {
		if (open && openedListener != null) {
			openedListener.onOpened();
		} else if (!open && closedListener != null) {
			closedListener.onClosed();
		}
	}

	private int menuWidth() {
		return behind.getMeasuredWidth();
	}

	private void setOpenFraction(float fraction) {
		openFraction = Math.max(0f, Math.min(1f, fraction));
		float sign = mode == RIGHT ? -1f : 1f;
		above.setTranslationX(sign * openFraction * menuWidth());
		behind.setVisibility(openFraction > 0f ? View.VISIBLE : View.INVISIBLE);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int menuWidth = Math.max(0, width - behindOffset);
		behind.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		above.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left;
		int height = bottom - top;
		int menuWidth = behind.getMeasuredWidth();
		if (mode == RIGHT) {
			behind.layout(width - menuWidth, 0, width, height);
		} else {
			behind.layout(0, 0, menuWidth, height);
		}
		above.layout(0, 0, width, height);
		setOpenFraction(openFraction);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean more = super.drawChild(canvas, child, drawingTime);
		if (child == behind && behind.getVisibility() == View.VISIBLE && fadeDegree > 0f) {
			fadePaint.setAlpha((int) (fadeDegree * 255 * (1f - openFraction)));
			canvas.drawRect(behind.getLeft(), behind.getTop(), behind.getRight(), behind.getBottom(), fadePaint);
		}
		return more;
	}

	/** Whether x lies on the part of the content still in view. */
	private boolean onContent(float x) {
		return x >= above.getLeft() + above.getTranslationX() && x < above.getRight() + above.getTranslationX();
	}

	private boolean startsDrag(float x) {
		if (touchModeAbove == TOUCHMODE_FULLSCREEN) {
			return true;
		}
		if (touchModeAbove == TOUCHMODE_MARGIN) {
			return mode == RIGHT ? x >= getWidth() - marginThreshold : x <= marginThreshold;
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			dragStartFraction = openFraction;
			if (menuShowing) {
				// a touch on the content that is still in view closes the menu
				tracking = onContent(downX);
				return tracking;
			}
			tracking = startsDrag(downX);
			return false;
		case MotionEvent.ACTION_MOVE:
			if (tracking && opensOrClosesBy(ev.getX() - downX, ev.getY() - downY)) {
				dragging = true;
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	/** Whether a move of (dx, dy) is a horizontal drag towards the other state. */
	private boolean opensOrClosesBy(float dx, float dy) {
		if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
			return false;
		}
		float towardsOpen = mode == RIGHT ? -dx : dx;
		return menuShowing ? towardsOpen < 0 : towardsOpen > 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!tracking) {
			return false;
		}
		float dx = ev.getX() - downX;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (!dragging && opensOrClosesBy(dx, ev.getY() - downY)) {
				dragging = true;
			}
			if (dragging && menuWidth() > 0) {
				if (animator != null) {
					animator.removeAllListeners();
					animator.cancel();
					animator = null;
				}
				float towardsOpen = mode == RIGHT ? -dx : dx;
				setOpenFraction(dragStartFraction + towardsOpen / menuWidth());
			}
			return true;
		case MotionEvent.ACTION_UP:
			tracking = false;
			if (dragging) {
				dragging = false;
				slideTo(openFraction > 0.5f);
			} else if (menuShowing) {
				showContent();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			tracking = false;
			if (dragging) {
				dragging = false;
				slideTo(menuShowing);
			}
			return true;
		default:
			return true;
		}
	}
}
