/*
 * A button-like layout that shows a contact label and icon for a merchant and dials the merchant's
 * telephone number when tapped. The content appears only after bind, which inflates the layout,
 * stores the number and styles the text; the constructors inflate nothing. getDisplayContent and
 * getLeftDrawable are hooks that subclasses override to change the label and the icon.
 */
package com.valtalin.commerce.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtalin.commerce.core.model.Merchant;
import com.bratelio.vanke.sunan.mobile.R;

public class CallingPhoneView extends RelativeLayout implements View.OnClickListener {
	private String phoneNumber;

	public CallingPhoneView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressLint("NewApi")
	public CallingPhoneView(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	public CallingPhoneView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CallingPhoneView(Context context) {
		super(context);
	}

	/**
	 * The click listener is set on the inner background view, not on this layout, so taps reach
	 * onClick only through that child.
	 */
	public void bind(Merchant merchant) {
		inflate(getContext(), R.layout.cm_phone_button_layout, this);
		TextView tv = (TextView) findViewById(R.id.cm_phone_button_content);
		phoneNumber = merchant.getInfo().getTelephone();
		tv.setCompoundDrawablesWithIntrinsicBounds(this.getLeftDrawable(),
				null, null, null);
		tv.setText(this.getDisplayContent());
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
				.getDimensionPixelSize(R.dimen.cm_shop_btn_text_size));
		findViewById(R.id.cm_phone_button_background).setOnClickListener(this);
	}

	protected String getDisplayContent() {
		return "立刻联系";
	}

	protected Drawable getLeftDrawable() {
		return getResources().getDrawable(R.mipmap.shop_phone_icon1);
	}

	@Override
	public void onClick(View v) {
		// ACTION_CALL places the call directly instead of opening the dialer; the number is the
		// one captured in bind.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ phoneNumber));
		getContext().startActivity(intent);
	}
}
