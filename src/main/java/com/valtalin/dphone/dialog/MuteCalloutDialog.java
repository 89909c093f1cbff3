/*
 * Shows a simple notice dialog built on BaseServiceDialog, so it binds to the service and turns on
 * the speakerphone like the call dialogs do; its only button closes it through
 * MuteDialogClickListener.
 */
package com.valtalin.dphone.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bratelio.vanke.sunan.mobile.R;

public class MuteCalloutDialog extends BaseServiceDialog {

	public MuteCalloutDialog(Context context) {
		super(context, R.style.NoTitleDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_mute_callout_layout);
		View btn = findViewById(R.id.btn_sure);
		btn.setOnClickListener(new MuteDialogClickListener(this));
	}

}
