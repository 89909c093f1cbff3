/*
 * Selectable list row that inflates the select_view layout into itself and exposes its check box
 * state and label text through getChecked, setChecked and setName.
 */
package com.telvorix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvorix.util.ScreenUtils;
import com.bratelio.vanke.sunan.mobile.R;

public class SelectItemView extends RelativeLayout {
	private CheckBox checkBox;
	private TextView nameView;

	public SelectItemView(Context context) {
		this(context, null);
	}

	public SelectItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SelectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		// Default params ask for the full parent width and a height of 50 dp converted to pixels
		// by ScreenUtils; a parent that adds the view with its own params replaces them.
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context, 50.0F)));
		setGravity(Gravity.CENTER_VERTICAL);
		inflate(context, R.layout.select_view, this);
		// checkBox1 and textView1 must exist in select_view, or the getters and setters below fail
		// on a null view.
		checkBox = (CheckBox) findViewById(R.id.checkBox1);
		nameView = (TextView) findViewById(R.id.textView1);
	}

	public boolean getChecked() {
		return checkBox.isChecked();
	}

	public void setChecked(boolean check) {
		this.checkBox.setChecked(check);
	}

	public void setName(String name) {
		nameView.setText(name);
	}
}
