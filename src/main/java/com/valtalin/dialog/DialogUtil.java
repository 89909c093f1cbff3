/*
 * Creates and shows a progress dialog in one call, returning it so the caller can dismiss it
 * later.
 */
package com.valtalin.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtil {
	public static Dialog showProgressDialog(Context context, String msgtitle,String msg) {
		return ProgressDialog.show(context, msgtitle, msg);
	}

}
