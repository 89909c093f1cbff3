/*
 * Each click builds a new DeleteConfirmDialog on the layout. DialogConfirmListener goes on the
 * left button, where it deletes the alarm and clears the dialog, and PlayerDialogListener goes on
 * the right.
 */
package com.valtalin.surveillance.view;

import android.view.View;

import com.valtalin.surveillance.dialog.DeleteConfirmDialog;

class ShowDialogClickListener implements View.OnClickListener {
	final SimpleItemLayout layout;
	ShowDialogClickListener(SimpleItemLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
			//弹出对话框
			layout.deleteDialog = null;
			layout.deleteDialog = new DeleteConfirmDialog(layout.context);
			layout.deleteDialog.setLeftListener(new DialogConfirmListener(ShowDialogClickListener.this));
			layout.deleteDialog.setRightListener(new PlayerDialogListener(ShowDialogClickListener.this));
			layout.deleteDialog.show();

	}
}
