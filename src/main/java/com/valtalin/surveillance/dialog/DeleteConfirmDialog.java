/*
 * Shows a two-choice dialog styled with R.style.Dialog, whose left and right views report taps
 * through LeftClickListener and RightClickListener. A view has no click handler until its setter
 * runs. The stored listener is read at tap time, and this code never dismisses the dialog.
 */
package com.valtalin.surveillance.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.bratelio.vanke.sunan.mobile.R;

public class DeleteConfirmDialog extends Dialog
{

    private View leftView;
    private View rightView;
    ConfirmDialogListener leftListener;
    ConfirmDialogListener rightListener;

    public DeleteConfirmDialog(Context context)
    {
        super(context, R.style.Dialog);
        initViews();
    }

    private void initViews()
    {
        setContentView(R.layout.delete_confirm_dialog_layout);
        leftView = findViewById(R.id.left);
        rightView = findViewById(R.id.right);
    }

    public void setRightListener(ConfirmDialogListener confirmdialoglistener)
    {
        rightListener = confirmdialoglistener;
        rightView.setOnClickListener(new RightClickListener(this));
    }

    /**
     * Left taps are reported as BUTTON_POSITIVE and right taps as BUTTON_NEGATIVE.
     */
    public void setLeftListener(ConfirmDialogListener confirmdialoglistener)
    {
        leftListener = confirmdialoglistener;
        leftView.setOnClickListener(new LeftClickListener(this));
    }


}
