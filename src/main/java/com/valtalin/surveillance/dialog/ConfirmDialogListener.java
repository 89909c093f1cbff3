/*
 * Marks the DialogClickListener callbacks that DeleteConfirmDialog invokes for its two views.
 */
package com.valtalin.surveillance.dialog;

public interface ConfirmDialogListener extends DialogClickListener {
}
