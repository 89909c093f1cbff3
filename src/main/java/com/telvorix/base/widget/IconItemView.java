/*
 * Full-width, 70dp-tall clickable row that inflates an icon-and-text layout into itself and fills
 * it from the constructor's icon resource and string.
 */
package com.telvorix.base.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvorix.util.ScreenUtils;
import com.bratelio.vanke.sunan.mobile.R;

public class IconItemView extends RelativeLayout {

	private ImageView iconView;
	private TextView textView;

	private int iconRes;
	private String text;

	public IconItemView(Context context,int iconRes,String text) {
		super(context);
		this.iconRes=iconRes;
		this.text=text;
		// LinearLayout params suit a LinearLayout parent, and the 1dp bottom margin leaves a gap
		// between stacked rows.
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				ScreenUtils.dpToPx(context, 70.0F));
		lp.bottomMargin = ScreenUtils.dpToPx(getContext(), 1.0F);
		setLayoutParams(lp);
		setClickable(true);
		setBackgroundResource(R.drawable.user_and_more_selector);
		inflate(context, R.layout.icon_right_item, this);
		// These lookups must follow inflate, which adds the child views these ids refer to.
		iconView = (ImageView)findViewById(R.id.icon);
		textView=(TextView)findViewById(R.id.msg);

		iconView.setImageResource(iconRes);
		textView.setText(text);
	}

}
