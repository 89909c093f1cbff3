/*
 * Keeps the clear button visible only while the password field has text, and drops the field's
 * selected mark on each edit.
 */
package com.valtalin.qq.binding.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class ClearButtonWatcher implements TextWatcher
{
	final QQbundlingActivity activity;
	
	public ClearButtonWatcher( final QQbundlingActivity _activity )
	{
		activity = _activity;
	}
	
	public void afterTextChanged(Editable s)
	{
		// Acts only when the edited text matches the password field's current text.
		if( s.equals( activity.passwordEdit.getText() ))
		{
			// Undoes the setSelected(true) that the empty or wrong password branches apply.
			activity.passwordEdit.setSelected(false);
			if( s.length() > 0 )
			{
				activity.clearButton.setVisibility(View.VISIBLE);
			}
			else
			{
				activity.clearButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void beforeTextChanged( final CharSequence s, int start, int count, int after) 
	{
	}

	public void onTextChanged( final CharSequence s, int start, int before, int count ) 
	{
	}

}
