/*
 * Puts a single-line ClearEditText, built in onCreate, in a MessageDialog's content area and
 * exposes its text. The hint is kept in a field so setHint works before or after onCreate: before,
 * it is applied when the field is built; after, it goes straight to the field. getInputText
 * returns null and focusInput does nothing until onCreate has created the field.
 */
package com.telvorix.smartcontrols.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.telvorix.base.widget.ClearEditText;
import com.telvorix.base.widget.MessageDialog;
import com.telvorix.util.ScreenUtils;
import com.bratelio.vanke.sunan.mobile.R;

/**
 * {@link MessageDialog} that wraps a {@link ClearEditText ClearEditText}
 */
@SuppressWarnings("deprecation")
public class EditTextDialog extends MessageDialog {

	protected ClearEditText inputField;

	private String hint;

	public EditTextDialog(final Context context) {
		super(context);
		// Passes the hint field, still null at this point, so this dialog shows no hint until
		// setHint is called.
		init(hint);
	}

	public EditTextDialog(final Context context, final String hint) {
		super(context);
		init(hint);
	}

	private void init(final String hint) {
		this.hint = hint;
		cancelText = "保存";
		confirmText = "取消";
	}

	/**
	 * Set the hint of this input field
	 * 
	 * @param hint
	 */
	public void setHint(final String hint) {
		this.hint = hint;
		if (inputField != null) {
			inputField.setHint(hint);
		}
	}

	public String getInputText() {
		if (inputField != null) {
			return inputField.getText().toString();
		}
		return null;
	}

	public void focusInput() {
		if (inputField != null) {
			inputField.requestFocus();
			inputField.setSelected(true);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		inputField = new ClearEditText(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				ScreenUtils.dpToPx(getContext(), 40.0F));
		params.leftMargin = ScreenUtils.dpToPx(getContext(), 20.0F);
		params.rightMargin = ScreenUtils.dpToPx(getContext(), 20.0F);
		inputField.setLayoutParams(params);
		inputField.setBackgroundResource(R.drawable.input_textarea_register_bg);
		inputField.setIcons(R.mipmap.clear_icon, R.mipmap.clear_icon_pushed);
		inputField.setSingleLine();
		// Applies whatever hint was stored before onCreate, from the two-argument constructor or
		// an early setHint.
		inputField.setHint(hint);

		setContentView(inputField);
	}

}
