/*
 * Centers the title of a MessageDialog by setting titleView's gravity right after the base
 * onCreate has run.
 */
package com.telvorix.smartcontrols.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import com.telvorix.base.widget.MessageDialog;

/**
 * {@link MessageDialog} that centers the title text
 */
public class CenteredDialog extends MessageDialog {

	public CenteredDialog(final Context context) {
		super(context);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setGravity(Gravity.CENTER);
	}

}
