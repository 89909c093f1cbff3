/*
 * Collects a gesture pattern over nine Lock9Cell children arranged as a square grid. onMeasure
 * sizes the view and the cells, onLayout centres each cell in its grid slot, and onTouchEvent
 * records each cell the finger enters, in order, in passedCells. onDraw connects the recorded
 * cells and trails a line to the finger. When the finger lifts, the indexes become text, the pad
 * is cleared, and the callback gets that text.
 */
package com.telvorix.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bratelio.vanke.sunan.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 gesture pad of the app lock. The user draws a line through the nodes; when the finger
 * is lifted, the indexes of the nodes passed (0 to 8, row by row) go to the callback as text,
 * e.g. "0125".
 */
public class Lock9View extends ViewGroup {

	Drawable normalDrawable;
	Drawable selectedDrawable;

	/**
	 * Cells appear in the order first touched; a cell is added only while it is not active.
	 */
	private final List<Lock9Cell> passedCells = new ArrayList<Lock9Cell>();
	private final Paint linePaint = new Paint();
	/**
	 * Latest finger position, kept for the trailing line in onDraw.
	 */
	private float touchX, touchY;
	private TextListener callBack;

	public Lock9View(Context context) {
		this(context, null);
	}

	public Lock9View(Context context, AttributeSet attrs) {
		super(context, attrs);
		normalDrawable = getResources().getDrawable(R.drawable.lock_9_view_node_normal);
		selectedDrawable = getResources().getDrawable(R.drawable.lock_9_view_node_highlighted);
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(8f);
		linePaint.setColor(0xFF2196F3);
		for (int i = 0; i < 9; i++) {
			addView(new Lock9Cell(this, context, i));
		}
		// Lines are drawn in onDraw, under the nodes.
		setWillNotDraw(false);
	}

	public void setCallBack(TextListener callBack) {
		this.callBack = callBack;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Square: as wide as given, and no taller than a fixed height allows.
		int size = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			size = Math.min(size, MeasureSpec.getSize(heightMeasureSpec));
		}
		// Each node is three fifths of a grid slot; for size 300, 300 / 3 * 3 / 5 = 60, in a 100
		// px slot.
		int nodeSize = size / 3 * 3 / 5;
		int nodeSpec = MeasureSpec.makeMeasureSpec(nodeSize, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(nodeSpec, nodeSpec);
		}
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The smaller side sets the slot so the grid fits; for 300 x 300, cell 5 (column 2, row 1)
		// gets left = 200 + (100 - 60) / 2 = 220 and top = 100 + 20 = 120.
		int third = Math.min(r - l, b - t) / 3;
		for (int i = 0; i < getChildCount(); i++) {
			View cell = getChildAt(i);
			int size = cell.getMeasuredWidth();
			int left = (i % 3) * third + (third - size) / 2;
			int top = (i / 3) * third + (third - size) / 2;
			cell.layout(left, top, left + size, top + size);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			Lock9Cell cell = findCell(touchX, touchY);
			// Skipping active cells keeps a revisited cell from repeating in the pattern.
			if (cell != null && !cell.isActive()) {
				cell.updateSelected(true);
				passedCells.add(cell);
			}
			// Redrawn on every move, even when no cell is hit, so the trailing line follows the
			// finger.
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			if (!passedCells.isEmpty() && callBack != null) {
				StringBuilder pattern = new StringBuilder();
				for (Lock9Cell passed : passedCells) {
					pattern.append(passed.getIndex());
				}
				// The text is built before reset empties passedCells, and the callback runs with
				// the pad already cleared.
				reset();
				callBack.onTextChanged(pattern.toString());
			} else {
				reset();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			reset();
			return true;
		default:
			return true;
		}
	}

	private Lock9Cell findCell(float x, float y) {
		for (int i = 0; i < getChildCount(); i++) {
			Lock9Cell cell = (Lock9Cell) getChildAt(i);
			// Half-open bounds: a point on a cell's right or bottom edge does not match that cell.
			if (x >= cell.getLeft() && x < cell.getRight() && y >= cell.getTop()
					&& y < cell.getBottom()) {
				return cell;
			}
		}
		return null;
	}

	private void reset() {
		for (Lock9Cell cell : passedCells) {
			cell.updateSelected(false);
		}
		passedCells.clear();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Starts at 1 so each segment joins a cell to the one before it; a single cell draws none.
		for (int i = 1; i < passedCells.size(); i++) {
			Lock9Cell from = passedCells.get(i - 1);
			Lock9Cell to = passedCells.get(i);
			canvas.drawLine(from.getCenterX(), from.getCenterY(), to.getCenterX(), to.getCenterY(),
					linePaint);
		}
		// Empty after reset, so no stray line remains once the gesture ends.
		if (!passedCells.isEmpty()) {
			Lock9Cell last = passedCells.get(passedCells.size() - 1);
			canvas.drawLine(last.getCenterX(), last.getCenterY(), touchX, touchY, linePaint);
		}
	}
}
