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
			layout.pendingTask = null;
			// Each click builds a new dialog. The left button confirms, the right goes to
			// PlayerDialogListener.
			layout.pendingTask = new DeleteConfirmDialog(layout.context);
			layout.pendingTask.setLeftListener(new DialogConfirmListener(ShowDialogClickListener.this));
			layout.pendingTask.setRightListener(new PlayerDialogListener(ShowDialogClickListener.this));
			layout.pendingTask.show();

	}
}
