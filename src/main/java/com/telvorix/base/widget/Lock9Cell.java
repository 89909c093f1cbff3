/*
 * One cell view of a Lock9View. It keeps its index, swaps between the parent's normal and selected
 * drawables when its selection flag changes, and reports its centre from its layout bounds.
 */
package com.telvorix.base.widget;

import android.content.Context;
import android.view.View;

class Lock9Cell extends View {

	final Lock9View lock9View;
	private int index = 0;
	private boolean selected = false;

	public Lock9Cell(Lock9View lock9View, Context context, int index) {
		super(context);
		this.lock9View = lock9View;
		this.index = index;
		setBackgroundDrawable(this.lock9View.normalDrawable);
	}

	public void updateSelected(boolean selected) {
		if (this.selected != selected) {
			this.selected = selected;
			setBackgroundDrawable(selected ? this.lock9View.selectedDrawable
					: this.lock9View.normalDrawable);
		}
	}

	public boolean isActive() {
		return selected;
	}

	public int getCenterX() {
		// Integer midpoint, e.g. left 10 and right 15 give 12; before layout both bounds are 0.
		return (getLeft() + getRight()) / 2;
	}

	public int getCenterY() {
		return (getTop() + getBottom()) / 2;
	}

	public int getIndex() {
		return this.index;
	}
}
