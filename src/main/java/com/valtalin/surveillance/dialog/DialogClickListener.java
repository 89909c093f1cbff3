/*
 * Callback that receives the dialog and a DialogInterface button constant for a tap.
 */
package com.valtalin.surveillance.dialog;

import android.app.Dialog;

public interface DialogClickListener {
    void onClick(Dialog dialog, int i);
}
