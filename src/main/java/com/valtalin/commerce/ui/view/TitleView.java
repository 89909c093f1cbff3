/*
 * Inflates a title layout into this FrameLayout and shows the title of the Message2 item passed at
 * construction in its text1 view. It always passes validation. Its title can be read or replaced
 * later without changing the item.
 */
package com.valtalin.commerce.ui.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valtalin.commerce.core.message.Message2;
import com.bratelio.vanke.sunan.mobile.R;

public class TitleView extends FrameLayout implements Validatable
{
	private Message2 item;
	
	private TextView titleText;
	
	public TitleView(Context context, Message2 item)
	{
		super(context);
		bind(item);
	}
	
	private void bind(Message2 item)
	{
		this.item = item;
		inflate(getContext(), R.layout.cm_orderable_title_layout, this);
		titleText = (TextView) findViewById(android.R.id.text1);
		titleText.setText(this.item.getTitle());
	}
	
	@Override
	public boolean validate()
	{
		return true;
	}
	
	public String getTitle()
	{
		return titleText.getText().toString();
	}
	
	public void setTitle(String title)
	{
		titleText.setText(title);
	}

}
