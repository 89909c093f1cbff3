/*
 * Handles DialogBuilder's left button by dismissing the builder's dialog and then reporting
 * buttonType 0 when a listener exists.
 */
package com.valtalin.surveillance.dialog;

import android.view.View;

class LeftButtonClickListener implements View.OnClickListener {
    final DialogBuilder builder;
    final OnDialogButtonListener listener;

    LeftButtonClickListener(DialogBuilder dialogbuilder, OnDialogButtonListener ondialogbuttonlistener)
    {
        builder = dialogbuilder;
        listener = ondialogbuttonlistener;
    }

    public void onClick(View view)
    {
        // Dismissal comes before the callback, so the listener runs with the dialog already
        // closed.
        builder.dialog.dismiss();
        if(listener != null)
            listener.onButtonClick(builder.context, builder, builder.dialog, builder.tag, 0);
    }
}
