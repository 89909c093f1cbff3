/*
 * Sends each touch first to the slidable row under the finger, and once that row reports it is
 * sliding, sends the list one cancel event and keeps the rest of the gesture from it. The row is
 * chosen on the down event and kept in touchTarget until up or cancel, while listCancelled records
 * that the current gesture has already been cancelled for the list.
 */
package se.emilsjolander.stickylistheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valtalin.surveillance.view.SlidableLinearLayout;

/**
 * 带悬停日期头的列表,把触摸事件转交给可滑动的行({@link SlidableLinearLayout}),
 * 行横向滑动时列表不再处理这次触摸.
 */
public class StickyListHeadersTouchDispathListView extends StickyListHeadersListView {

	private SlidableLinearLayout touchTarget;
	private boolean listCancelled;

	public StickyListHeadersTouchDispathListView(Context context) {
		super(context);
	}

	public StickyListHeadersTouchDispathListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickyListHeadersTouchDispathListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 模拟点击列表的一项,view可为null.
	 */
	public boolean selectItem(View view, int position, long id) {
		return getWrappedList().performItemClick(view, position, id);
	}

	public void clearChoices() {
		getWrappedList().clearChoices();
	}

	public void setDrawSelectorOnTop(boolean onTop) {
		getWrappedList().setDrawSelectorOnTop(onTop);
	}

	private SlidableLinearLayout findSlidableRow(MotionEvent event) {
		ListView list = getWrappedList();
		// pointToPosition expects coordinates inside the wrapped list, so the list's offset within
		// this view is subtracted.
		int x = (int) event.getX() - list.getLeft();
		int y = (int) event.getY() - list.getTop();
		int position = list.pointToPosition(x, y);
		if (position == AdapterView.INVALID_POSITION) {
			return null;
		}
		// getChildAt counts only visible children, so adapter position 12 with first visible
		// position 10 is child 2.
		View child = list.getChildAt(position - list.getFirstVisiblePosition());
		if (child instanceof WrapperView) {
			child = ((WrapperView) child).getItem();
		}
		return child instanceof SlidableLinearLayout ? (SlidableLinearLayout) child : null;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			touchTarget = findSlidableRow(event);
			listCancelled = false;
		}
		boolean handled = false;
		if (touchTarget != null) {
			touchTarget.onSlideTouch(event);
			if (touchTarget.isSliding()) {
				// 行开始滑动后,列表收到取消,不再产生点击或滚动
				if (!listCancelled) {
					MotionEvent cancel = MotionEvent.obtain(event);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel);
					cancel.recycle();
					listCancelled = true;
				}
				handled = true;
			}
		}
		// After the cancel the list gets nothing more until the next down resets listCancelled.
		if (!handled && !listCancelled) {
			handled = super.dispatchTouchEvent(event);
		}
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			touchTarget = null;
		}
		// Returning true once cancelled keeps the later moves and the up coming here for the row.
		return handled || listCancelled;
	}
}
