// Stand-in for the android-wheel library's WheelView: a small working wheel picker. It shows five
// rows of its adapter's items with the current item in the middle between two lines; dragging
// turns the wheel (a fling keeps it turning), and it settles with the nearest item in the middle;
// a tap on a row above or below the middle turns that row to the middle. getCurrentItem and
// setCurrentItem read and set the middle item (an index outside the items is ignored).
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends View {

	/**
	 * Always five rows in this stub; the android-wheel WheelView also shows five by default, but
	 * its setVisibleItems can change the count.
	 */
	private static final int VISIBLE_ITEMS = 5;

	private WheelViewAdapter adapter;
	private int currentItem;
	/** How far (pixels) the wheel is turned past the current item; positive towards later items. */
	private int scrollOffset;
	private int itemHeight;
	private final SparseArray<View> itemViews = new SparseArray<View>();

	private final Scroller scroller;
	private int scrollerLast;
	private VelocityTracker velocityTracker;
	private final int touchSlop;
	private final int minFling;
	private float downY, lastY;
	private boolean moved, touching;

	private final Paint linePaint = new Paint();
	private final Paint shadePaint = new Paint();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		minFling = config.getScaledMinimumFlingVelocity();
		float density = context.getResources().getDisplayMetrics().density;
		linePaint.setColor(Color.rgb(0x88, 0x88, 0x88));
		linePaint.setStrokeWidth(Math.max(1f, density));
		shadePaint.setColor(Color.argb(0x99, 0xFF, 0xFF, 0xFF));
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		this.adapter = adapter;
		itemViews.clear();
		itemHeight = 0;
		scrollOffset = 0;
		scroller.forceFinished(true);
		int count = itemsCount();
		currentItem = count == 0 ? 0 : Math.min(currentItem, count - 1);
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (index < 0 || index >= itemsCount()) {
			return;
		}
		scroller.forceFinished(true);
		// Unlike android-wheel, which calls its changing listeners when setCurrentItem moves the
		// current item, this stub has no listeners and tells no one.
		currentItem = index;
		scrollOffset = 0;
		invalidate();
	}

	private int itemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private View itemView(int index) {
		View old = itemViews.get(index);
		View view = adapter.getItem(index, old, null);
		if (view != old) {
			itemViews.put(index, view);
		}
		return view;
	}

	private int itemHeight(int width) {
		if (itemHeight == 0) {
			int h = 0;
			if (itemsCount() > 0) {
				View v = itemView(0);
				if (v != null) {
					v.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width), width > 0 ? MeasureSpec.AT_MOST : MeasureSpec.UNSPECIFIED),
							MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
					h = v.getMeasuredHeight();
				}
			}
			itemHeight = Math.max(h, (int) (40 * getResources().getDisplayMetrics().density));
		}
		return itemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (widthMode != MeasureSpec.EXACTLY) {
			int wanted = getSuggestedMinimumWidth();
			for (int i = 0; i < itemsCount(); i++) {
				View v = itemView(i);
				if (v != null) {
					v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
							MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
					wanted = Math.max(wanted, v.getMeasuredWidth());
				}
			}
			width = widthMode == MeasureSpec.AT_MOST ? Math.min(width, wanted) : wanted;
		}
		int height = resolveSize(itemHeight(width) * VISIBLE_ITEMS, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		int count = itemsCount();
		int rowHeight = itemHeight(width);
		int middleTop = (height - rowHeight) / 2;
		int range = VISIBLE_ITEMS / 2 + 1;
		for (int i = -range; i <= range; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= count) {
				continue;
			}
			View v = itemView(index);
			if (v == null) {
				continue;
			}
			v.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
			v.layout(0, 0, width, rowHeight);
			canvas.save();
			canvas.translate(0, middleTop + i * rowHeight - scrollOffset);
			v.draw(canvas);
			canvas.restore();
		}
		// rows away from the middle are drawn paler
		canvas.drawRect(0, 0, width, middleTop, shadePaint);
		canvas.drawRect(0, middleTop + rowHeight, width, height, shadePaint);
		canvas.drawLine(0, middleTop, width, middleTop, linePaint);
		canvas.drawLine(0, middleTop + rowHeight, width, middleTop + rowHeight, linePaint);
	}

	/** Turns the wheel by dy pixels (positive towards later items), moving the current item. */
	private void turnBy(int dy) {
		int count = itemsCount();
		int rowHeight = itemHeight(getWidth());
		if (count == 0 || rowHeight == 0) {
			return;
		}
		scrollOffset += dy;
		// The wheel always stops at the first and last items here; android-wheel can also be made
		// cyclic with setCyclic, which this stub does not offer.
		while (scrollOffset > rowHeight / 2 && currentItem < count - 1) {
			currentItem++;
			scrollOffset -= rowHeight;
		}
		while (scrollOffset < -rowHeight / 2 && currentItem > 0) {
			currentItem--;
			scrollOffset += rowHeight;
		}
		// at the ends the wheel turns on only a third of a row
		int limit = rowHeight / 3;
		if (currentItem == count - 1 && scrollOffset > limit) {
			scrollOffset = limit;
		}
		if (currentItem == 0 && scrollOffset < -limit) {
			scrollOffset = -limit;
		}
		invalidate();
	}

	private void settle() {
		if (scrollOffset != 0) {
			scrollerLast = 0;
			scroller.startScroll(0, 0, 0, -scrollOffset, 200);
			startScrolling();
		}
	}

	/** Starts stepping the scroller on animation frames. */
	private void startScrolling() {
		removeCallbacks(scrollStep);
		postOnAnimation(scrollStep);
	}

	private final Runnable scrollStep = new Runnable() {
		@Override
		public void run() {
			if (!scroller.computeScrollOffset()) {
				return;
			}
			int y = scroller.getCurrY();
			int delta = y - scrollerLast;
			int before = currentItem;
			int offsetBefore = scrollOffset;
			turnBy(delta);
			scrollerLast = y;
			if (delta != 0 && before == currentItem && offsetBefore == scrollOffset) {
				// held at an end
				scroller.forceFinished(true);
			}
			if (!scroller.isFinished()) {
				postOnAnimation(this);
			} else if (!touching) {
				settle();
			}
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || itemsCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			touching = true;
			moved = false;
			downY = lastY = event.getY();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!moved && Math.abs(event.getY() - downY) > touchSlop) {
				moved = true;
			}
			if (moved) {
				turnBy((int) (lastY - event.getY()));
				lastY = event.getY();
			}
			return true;
		case MotionEvent.ACTION_UP:
			touching = false;
			if (!moved) {
				int rowHeight = itemHeight(getWidth());
				int rows = Math.round((event.getY() - getHeight() / 2f) / rowHeight);
				int target = Math.max(0, Math.min(itemsCount() - 1, currentItem + rows));
				// the tapped row stays where it is, then settles into the middle
				scrollOffset -= (target - currentItem) * rowHeight;
				currentItem = target;
				settle();
				performClick();
			} else {
				velocityTracker.computeCurrentVelocity(1000);
				int velocity = (int) velocityTracker.getYVelocity();
				if (Math.abs(velocity) > minFling) {
					scrollerLast = 0;
					scroller.fling(0, 0, 0, -velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
					startScrolling();
				} else {
					settle();
				}
			}
			velocityTracker.recycle();
			velocityTracker = null;
			return true;
		case MotionEvent.ACTION_CANCEL:
			touching = false;
			settle();
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			return true;
		default:
			return true;
		}
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}
}
