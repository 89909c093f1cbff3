package com.telvorix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One-line TextView for a large number, such as the target temperature in a ButtonGroupView,
 * centred in its cell.
 */
public class NumberTextView extends TextView {

	public NumberTextView(Context context) {
		this(context, null);
	}

	public NumberTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setSingleLine(true);
		setGravity(Gravity.CENTER);
	}
}
