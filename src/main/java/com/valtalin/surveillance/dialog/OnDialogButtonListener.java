/*
 * Callback for DialogBuilder buttons, where buttonType is BUTTON_LEFT (0) or BUTTON_RIGHT (1) and
 * tag is the builder's constructor value.
 */
package com.valtalin.surveillance.dialog;

import android.app.Dialog;
import android.content.Context;

public interface OnDialogButtonListener
{
    public static final int BUTTON_LEFT = 0;
    public static final int BUTTON_RIGHT = 1;
    public abstract void onButtonClick(Context context, DialogBuilder dialogbuilder, Dialog dialog, int tag, int buttonType);
}
