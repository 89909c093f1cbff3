/*
 * Dialog base whose one-argument constructor applies the NoTitleDialog style, while the
 * two-argument form takes any theme.
 */
package com.valtalin.security.dialog;

import android.app.Dialog;
import android.content.Context;

import com.bratelio.vanke.sunan.mobile.R;

/**
 * 无标题栏的对话框基类.
 */
public class BaseDialog extends Dialog {

	public BaseDialog(Context context) {
		super(context, R.style.NoTitleDialog);
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
	}
}
