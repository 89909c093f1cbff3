/*
 * Shows a row of unclickable radio buttons as indicator dots, with only the dot at position
 * checked. init inflates the layout and appends count dots. next and previous move position one
 * step, and refreshDots redraws the checked state after each move.
 */
package com.valtalin.surveillance.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.bratelio.vanke.sunan.mobile.R;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

@SuppressLint("NewApi")
public class CircleProgress extends LinearLayout {

	private int count = 0;
	private int position = 0;
	/**
	 * Holds RadioButtons in display order, so an index here equals a position value.
	 */
	private List dots = new LinkedList();
	private Context context;
	
	public CircleProgress(int count,Context context) {

		super(context);

		init(count, context);

	}

	public CircleProgress(Context context, AttributeSet attrs) {

		super(context, attrs);

		// The count field is still 0 here, so a view built from XML gets no dots.
		init(count, context);

	}

	public CircleProgress(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);

		init(count, context);

	}
	
	private void init(int count,Context context){
		this.count = count;
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The inflated layout's children come first, and the dots are appended after them.
		mInflater.inflate(R.layout.circleprogress, this);

		// One dot per count, created once. count cannot change afterwards.
		for (int i = 0; i < count; i++) {
			RadioButton button = new RadioButton(context);
			button.setChecked(false);
			button.setClickable(false);
			dots.add(button);
			addView(button);
		}

		refreshDots();
	}
	public void refreshDots() {

		// Each dot is unchecked first, so only the one at position ends up checked.
		Iterator iterator = dots.iterator();
		while (iterator.hasNext()) {
			RadioButton button = (RadioButton) iterator.next();
			button.setChecked(false);
			button.setClickable(false);
		}

		// With count 0 the list is empty and get would throw.
		if (!dots.isEmpty()) {
			((RadioButton) dots.get(position)).setChecked(true);
		}
	}

	public void previous() {

		position--;
		// Clamped at the first dot rather than wrapping.
		if (position < 0) {
			position = 0;
		}

		refreshDots();
	}

	public void next() {

		position++;
		// Clamped at the last dot, e.g. with count 5 position stays at 4.
		if (position >= count) {
			position = count - 1;
		}

		refreshDots();

	}
}
