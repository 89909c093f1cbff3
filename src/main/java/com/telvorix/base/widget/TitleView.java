/*
 * Full-width header row that inflates a title-and-button layout into itself and shows the title
 * with a drawable on its left. It shows the trailing button only when showMore is true. The button
 * can carry a ControlDevice as its tag.
 */
package com.telvorix.base.widget;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtalin.control.core.device2.ControlDevice;
import com.telvorix.util.ScreenUtils;
import com.bratelio.vanke.sunan.mobile.R;

public class TitleView extends RelativeLayout {

	private TextView titleText;
	private TextView moreButton;

	public TitleView(Context context, int drawableId, String title) {
		this(context, drawableId, title, false);
	}

	public TitleView(Context context, int drawableId, String title,
			boolean showMore) {
		super(context);
		setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setPadding(0, ScreenUtils.dpToPx(context, 20.0F), 0,
				ScreenUtils.dpToPx(context, 20.0F));
		inflate(context, R.layout.divice_title_view, this);
		titleText = (TextView) findViewById(R.id.textView1);
		moreButton = (TextView) findViewById(R.id.button1);
		titleText.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
		titleText.setText(title);
		if (!showMore) {
			moreButton.setVisibility(GONE);
		}
	}

	public void setMoreTag(ControlDevice device) {
		moreButton.setTag(device);
	}

	public void setOnMoreListener(View.OnClickListener onClick) {
		// A listener is attached only while the button is visible, so with showMore false the call
		// has no effect.
		if (moreButton.getVisibility() == VISIBLE) {
			moreButton.setOnClickListener(onClick);
		}
	}

}
