package com.telvorix.base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.bratelio.vanke.sunan.mobile.R;

/**
 * A floating button the user can drag anywhere inside its parent. A tap that does not move clicks
 * it; after a drag it slides to the nearer side edge, keeping its height.
 */
public class MoveFloatingButton extends ImageView {

	/**
	 * The reference point of the current move: while dragging, the finger's raw position at
	 * touch-down; once let go, the translation the button settles at.
	 */
	float startX, startY;
	/**
	 * The translation the button had when the current move began; moves are measured from it.
	 */
	private float anchorX, anchorY;
	private boolean dragging = false;
	private final int touchSlop;

	public MoveFloatingButton(Context context) {
		this(context, null);
	}

	public MoveFloatingButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setImageResource(R.mipmap.quickset_inner_normal);
		setClickable(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = event.getRawX();
			startY = event.getRawY();
			anchorX = getTranslationX();
			anchorY = getTranslationY();
			dragging = false;
			setImageResource(R.mipmap.quickset_inner_pushed);
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getRawX() - startX;
			float dy = event.getRawY() - startY;
			if (!dragging && Math.hypot(dx, dy) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				moveWithinParent(dx, dy);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setImageResource(R.mipmap.quickset_inner_normal);
			if (dragging) {
				settleToSide();
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				performClick();
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Places the button dx, dy away from where the current move began, kept inside the parent.
	 */
	void moveWithinParent(float dx, float dy) {
		View parent = (View) getParent();
		float x = anchorX + dx;
		float y = anchorY + dy;
		if (parent != null) {
			x = Math.max(-getLeft(), Math.min(x, parent.getWidth() - getRight()));
			y = Math.max(-getTop(), Math.min(y, parent.getHeight() - getBottom()));
		}
		setTranslationX(x);
		setTranslationY(y);
	}

	private void settleToSide() {
		View parent = (View) getParent();
		anchorX = getTranslationX();
		anchorY = getTranslationY();
		float targetX = anchorX;
		if (parent != null) {
			float centreX = getLeft() + anchorX + getWidth() / 2f;
			targetX = centreX < parent.getWidth() / 2f ? -getLeft() : parent.getWidth() - getRight();
		}
		startX = targetX;
		startY = anchorY;
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 500f);
		animator.setDuration(200);
		animator.addUpdateListener(new FloatingAnimatorListener(this, anchorX, anchorY));
		animator.start();
	}
}
